/*
 * Robolectric tests of the ad chains. failUnits makes loads for chosen unit ids fail, and
 * Host.idle lets queued loads and callbacks finish. tearDown undoes the failures and resets Host,
 * because the managers are shared getInstance singletons that would otherwise carry ads between
 * tests.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvano.donttouchphone.Host;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records each failed unit so tearDown can restore it even when the test stops early.
     */
    private final List<String> failing = new ArrayList<>();
    /**
     * Collects every answer an AdLoadListener hears, in order.
     */
    private final List<Boolean> results = new ArrayList<>();

    private void failUnits(String... unitIds) {
        for (String unitId : unitIds) {
            MobileAds.setUnitFailing(unitId, true);
            failing.add(unitId);
        }
    }

    @After
    public void tearDown() {
        for (String unitId : failing) {
            MobileAds.setUnitFailing(unitId, false);
        }
        Host.reset();
    }

    @Test
    public void eachInterstitialChainHandsAFailedLoadToItsNextSlotAndStopsAtItsLast() {
        // With the primary unit failing, preload hands the load to SecondaryInterstitialAdManager,
        // which then holds the ad.
        failUnits(AdLoader.getInstance().adUnitId);
        AdLoader.getInstance().preload(activity);
        Host.idle();
        assertFalse(AdLoader.getInstance().isLoaded());
        assertTrue(SecondaryInterstitialAdManager.getInstance().isLoaded());

        // Two links fail here. AdManager's loading flag is cleared after its failure, and the
        // chain goes on past the failed secondary loader to the fallback.
        failUnits(AdManager.getInstance().adUnitId, SecondaryInterstitialAdLoader.getInstance().adUnitId);
        AdManager.getInstance().loadAdSafely(activity);
        Host.idle();
        assertFalse(AdManager.getInstance().loading);
        assertFalse(SecondaryInterstitialAdLoader.getInstance().isLoaded());
        assertTrue(FallbackInterstitialAdManager.getInstance().isLoaded());

        // Both links of this chain fail and no ad is ready anywhere, which shows the last slot
        // does not pass the failure further.
        failUnits(InterstitialLoader.getInstance().adUnitId, QuaternaryInterstitialAdLoader.getInstance().adUnitId);
        InterstitialLoader.getInstance().loadAdSafely(activity);
        Host.idle();
        assertFalse(InterstitialLoader.getInstance().isLoaded());
        assertFalse(QuaternaryInterstitialAdLoader.getInstance().isLoaded());
        assertFalse(AdController.getInstance().hasReadyInterstitial());
    }

    @Test
    public void showInterstitialShowsTheFirstLoadedSlotCountsItAndSkipsTheNextCallOnce() {
        AdController manager = AdController.getInstance();
        // With nothing loaded, the listener hears false at once and the show count stays 0.
        assertFalse(call(manager::showInterstitial));
        assertEquals(0, manager.getShowCount());

        AdManager.getInstance().loadAdSafely(activity);
        FallbackInterstitialAdManager.getInstance().preload(activity);
        Host.idle();
        results.clear();
        // The answer comes only after idle, when the shown ad finishes. AdManager's ad is used
        // first and the fallback's is kept.
        manager.showInterstitial(activity, results::add);
        assertTrue(results.isEmpty());
        Host.idle();
        assertEquals(List.of(true), results);
        assertEquals(1, manager.getShowCount());
        assertFalse(AdManager.getInstance().isLoaded());
        assertTrue(FallbackInterstitialAdManager.getInstance().isLoaded());

        // The call right after a show is skipped: the listener hears false and the fallback ad
        // stays loaded. The next call, with a null listener, shows it and brings the count to 2.
        assertFalse(call(manager::showInterstitial));
        assertTrue(FallbackInterstitialAdManager.getInstance().isLoaded());
        manager.showInterstitial(activity, null);
        Host.idle();
        assertFalse(FallbackInterstitialAdManager.getInstance().isLoaded());
        assertEquals(2, manager.getShowCount());
    }

    @Test
    public void showInterstitialSecondaryTriesOnlyItsFourSlotsAndTheFallbackIgnoresTheSkip() {
        AdController manager = AdController.getInstance();
        AdManager.getInstance().loadAdSafely(activity);
        Host.idle();
        // AdManager's ad lies outside the secondary chain, so this call answers false and leaves
        // that ad loaded.
        assertFalse(call(manager::showInterstitialSecondary));
        assertTrue(AdManager.getInstance().isLoaded());
        // Even after setAdsEnabled(false), the fallback show uses AdManager's ad and answers true.
        manager.setAdsEnabled(false);
        call(manager::showInterstitialFallback);
        Host.idle();
        assertEquals(List.of(true), results);
        assertFalse(AdManager.getInstance().isLoaded());
        AdManager.getInstance().loadAdSafely(activity);
        Host.idle();

        QuaternaryInterstitialAdLoader.getInstance().loadAdSafely(activity);
        SecondaryInterstitialAdManager.getInstance().preload(activity);
        Host.idle();
        // Quaternary is tried before SecondaryInterstitialAdManager and shown, leaving the other
        // two loaded. The count of 2 is the fallback show plus this one.
        call(manager::showInterstitialSecondary);
        Host.idle();
        assertEquals(List.of(true), results);
        assertFalse(QuaternaryInterstitialAdLoader.getInstance().isLoaded());
        assertTrue(SecondaryInterstitialAdManager.getInstance().isLoaded());
        assertTrue(AdManager.getInstance().isLoaded());
        assertEquals(2, manager.getShowCount());
    }

    /** Calls a show method and answers what its listener heard at once (false when nothing). */
    private boolean call(Show show) {
        // Clears the answers so each call is judged alone. It returns true only for an answer
        // heard synchronously; answers that arrive after idle stay in results for the caller to
        // check.
        results.clear();
        show.run(activity, results::add);
        return !results.isEmpty() && results.get(0);
    }

    /**
     * Lets the AdController show methods be passed as method references to call.
     */
    interface Show {
        void run(Activity activity, AdLoadListener listener);
    }

    @Test
    public void appOpenAdLoadsPrimaryThenSecondaryThenFallback() {
        String[] units = {"YOUR_APP_OPEN_AD_UNIT_ID", "YOUR_APP_OPEN_SECONDARY_AD_UNIT_ID", "YOUR_APP_OPEN_FALLBACK_AD_UNIT_ID"};
        // Each round fails one more unit. For example, with failed 2 the primary and secondary
        // fail and the fallback unit loads; with failed 3 none is left and appOpenAd is null. A
        // fresh manager each round avoids reusing an earlier ad.
        for (int failed = 0; failed <= units.length; failed++) {
            if (failed > 0) {
                failUnits(units[failed - 1]);
            }
            AppOpenAdManager manager = new AppOpenAdManager();
            manager.loadAd(activity);
            assertTrue(manager.loading);
            Host.idle();
            assertFalse(manager.loading);
            if (failed < units.length) {
                assertEquals(units[failed], manager.appOpenAd.getAdUnitId());
            } else {
                assertNull(manager.appOpenAd);
            }
        }
    }

    @Test
    public void appOpenAdOlderThanFourHoursIsGoneAndAShowWhileShowingIsIgnored() {
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.loadAd(activity);
        Host.idle();
        // Moves the load time one second past four hours back, so the ad counts as expired. The
        // show answers false at once, and after idle a new ad is available again.
        manager.loadTimeMillis -= 4 * 3600000L + 1000;
        manager.showAdIfAvailable(activity, results::add);
        assertEquals(List.of(false), results);
        Host.idle();
        assertTrue(manager.isAdAvailable());

        results.clear();
        manager.showAdIfAvailable(activity, results::add);
        // The second call arrives while the first ad is showing and is ignored, so only one true
        // is heard after idle.
        manager.showAdIfAvailable(activity, results::add);
        assertTrue(manager.isShowing());
        Host.idle();
        assertEquals(List.of(true), results);
        assertFalse(manager.isShowing());
    }

    @Test
    public void showNativeAdShowsThePrimaryFallsBackAndFailsWhenNoUnitIsLeft() {
        AdController.getInstance().init(activity, false);
        List<String> events = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        FrameLayout container = new FrameLayout(activity);
        AdController.getInstance().showNativeAd(activity, container, "key_native", listener);
        Host.idle();
        // Only one event is heard, and the headline's last word names the unit that served the ad.
        assertEquals(List.of("shown"), events);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", headline(container));

        // With the primary unit failing, the fallback unit serves the ad and the listener hears
        // shown, not failed.
        failUnits("YOUR_NATIVE_AD_UNIT_ID");
        AdController.getInstance().showNativeAd(activity, container, "key_native", listener);
        Host.idle();
        assertEquals(List.of("shown", "shown"), events);
        assertEquals("YOUR_NATIVE_FALLBACK_AD_UNIT_ID", headline(container));

        // With both units failing, only one failed event is heard across two calls, so the call
        // with a null container adds no event.
        failUnits("YOUR_NATIVE_FALLBACK_AD_UNIT_ID");
        AdController.getInstance().showNativeAd(activity, container, "key_native", listener);
        AdController.getInstance().showNativeAd(activity, null, "key_native", listener);
        Host.idle();
        assertEquals(List.of("shown", "shown", "failed"), events);

        // A config with a null fallback has a single unit, so its failure goes straight to failed.
        AdsManager.getInstance().adConfigs.add(AdController.getInstance().createConfig("key_solo", "SOLO_UNIT_ID", null));
        failUnits("SOLO_UNIT_ID");
        AdController.getInstance().showNativeAd(activity, container, "key_solo", listener);
        Host.idle();
        assertEquals(List.of("shown", "shown", "failed", "failed"), events);
    }

    /**
     * Returns the headline's last space-separated word, which the assertions compare with a unit
     * id.
     */
    private static String headline(FrameLayout container) {
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        String text = ((TextView) adView.getHeadlineView()).getText().toString();
        return text.substring(text.lastIndexOf(' ') + 1);
    }
}

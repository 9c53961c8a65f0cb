/*
 * Tests the screens around home. The splash opens the guide once an interstitial is ready, or
 * after a longer wait when none loads, and the guide shows the splash's interstitial only when its
 * intent asks. The other tests cover the how-to screen's native ad, the privacy page, the purchase
 * screen and home's options menu. Teardown also clears the per-unit load failures set on MobileAds
 * so they do not reach the next test.
 */
package com.evvano.donttouchphone.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import com.evvano.donttouchphone.Host;
import com.google.android.gms.ads.MobileAds;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import ads.AdController;
import ads.InterstitialLoader;
import ads.QuaternaryInterstitialAdLoader;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws InterruptedException {
        Host.start();
        Host.awaitStart();
    }

    @After
    public void tearDown() {
        MobileAds.setUnitFailing(InterstitialLoader.getInstance().adUnitId, false);
        MobileAds.setUnitFailing(QuaternaryInterstitialAdLoader.getInstance().adUnitId, false);
        Host.reset();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs everything that falls due.
     */
    private static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheGuideAfterItsWaitWhenAnAdIsReady() {
        SplashCont splash = Robolectric.buildActivity(SplashCont.class).setup().get();
        // After 7 seconds an interstitial is ready but the guide has not opened; the 8th second
        // opens it with showInterAd set.
        wait(7);
        assertNull(nextStarted(splash));
        assertTrue(AdController.getInstance().hasReadyInterstitial());
        wait(1);
        Intent guide = nextStarted(splash);
        assertEquals(GuideCont.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("showInterAd", false));
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.binding.tvAppTip.getVisibility());
    }

    @Test
    public void splashPollsWhileNoAdIsReadyAndBackLeavesWithoutTheGuide() {
        // Both interstitial units fail, so no ad becomes ready and the splash keeps polling.
        MobileAds.setUnitFailing(InterstitialLoader.getInstance().adUnitId, true);
        MobileAds.setUnitFailing(QuaternaryInterstitialAdLoader.getInstance().adUnitId, true);
        SplashCont splash = Robolectric.buildActivity(SplashCont.class).setup().get();
        // There is no guide after 16 seconds, and the 17th second opens it anyway.
        wait(16);
        assertNull(nextStarted(splash));
        wait(1);
        assertEquals(GuideCont.class.getName(), nextStarted(splash).getComponent().getClassName());

        SplashCont left = Robolectric.buildActivity(SplashCont.class).setup().get();
        // Back during the wait finishes the splash, and nothing starts even 20 seconds later.
        left.onBackPressed();
        wait(20);
        assertTrue(left.isFinishing());
        assertNull(nextStarted(left));
    }

    @Test
    public void guideShowsTheSplashInterstitialOnlyWhenAskedAndItsButtonOpensHome() {
        // Loads an interstitial ahead of time, using an activity that is built but not set up.
        InterstitialLoader.getInstance().loadAdSafely(Robolectric.buildActivity(Activity.class).get());
        Host.idle();
        GuideCont quiet = Robolectric.buildActivity(GuideCont.class, new Intent().putExtra("showInterAd", false)).setup().get();
        // With showInterAd false, the button goes straight to home and the loaded ad stays unused.
        quiet.binding.btnRate.performClick();
        assertEquals(HomeCont.class.getName(), nextStarted(quiet).getComponent().getClassName());
        assertTrue(InterstitialLoader.getInstance().isLoaded());

        GuideCont guide = Robolectric.buildActivity(GuideCont.class, new Intent().putExtra("showInterAd", true)).setup().get();
        // With showInterAd true, the button shows the ad first. Home starts only after the posted
        // work runs, and the ad is used up and counted.
        guide.binding.btnRate.performClick();
        assertNull(nextStarted(guide));
        Host.idle();
        assertFalse(InterstitialLoader.getInstance().isLoaded());
        assertEquals(1, AdController.getInstance().getShowCount());
        assertEquals(HomeCont.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void howToShowsTheNativeAdCardButNotForAPremiumUser() {
        HowCont how = Robolectric.buildActivity(HowCont.class).setup().get();
        Host.idle();
        assertEquals(View.VISIBLE, how.binding.cvAdContainer.getVisibility());
        // The card holds exactly one ad view for a user who has not paid.
        assertEquals(1, how.binding.flAdContainer.getChildCount());
        assertEquals("How to use", how.getSupportActionBar().getTitle());

        // After the purchase, the card is hidden and stays empty.
        Host.buyPremium();
        HowCont premium = Robolectric.buildActivity(HowCont.class).setup().get();
        Host.idle();
        assertEquals(View.GONE, premium.binding.cvAdContainer.getVisibility());
        assertEquals(0, premium.binding.flAdContainer.getChildCount());
    }

    @Test
    public void privacyLoadsItsPageAndHidesTheProgressWhenDone() {
        WebCont web = Robolectric.buildActivity(WebCont.class).setup().get();
        ShadowWebView page = shadowOf(web.binding.wvPrivacy);
        assertEquals("https://policy-host.example/privacy-policy.html", page.getLastLoadedUrl());
        // The client's callbacks are called by hand to drive the progress bar, since the web view
        // here does not load the page.
        page.getWebViewClient().onPageStarted(web.binding.wvPrivacy, page.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, web.binding.pbLoading.getVisibility());
        page.getWebViewClient().onPageFinished(web.binding.wvPrivacy, page.getLastLoadedUrl());
        assertEquals(View.GONE, web.binding.pbLoading.getVisibility());
        // The up button finishes the screen.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void vipShowsBothPricesBuyingLeavesTheUserUnpaidAndItClosesOncePremium() {
        ActivityController<VipCont> controller = Robolectric.buildActivity(VipCont.class).setup();
        VipCont vip = controller.get();
        assertEquals("US$2.99", vip.binding.tvPrice.getText().toString());
        assertEquals("(US$5.99)", vip.binding.tvPriceHigh.getText().toString());
        // The higher price is drawn struck through.
        assertNotEquals(0, vip.binding.tvPriceHigh.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Buying without a delivered purchase leaves the user unpaid, so resuming keeps the screen
        // open.
        vip.onVipClick(null);
        Host.idle();
        controller.pause().resume();
        assertFalse(AppUtils.isPremium(vip));
        assertFalse(vip.isFinishing());

        Host.buyPremium();
        // Once the user is premium, the next resume closes the screen.
        controller.pause().resume();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void menuShowsProOnlyWhenBillingIsReadyAndTheUserUnpaidAndItOpensVip() {
        HomeCont home = Robolectric.buildActivity(HomeCont.class).setup().get();
        Host.idle();
        while (nextStarted(home) != null) {
            // VipCont may open by itself, at most twice.
        }
        // With billing ready and no purchase, the pro item shows and the support item is hidden; a
        // premium user gets the reverse.
        assertTrue(home.optionsMenu.findItem(R.id.menu_pro).isVisible());
        assertFalse(home.optionsMenu.findItem(R.id.menu_support).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_pro);
        assertEquals(VipCont.class.getName(), nextStarted(home).getComponent().getClassName());

        Host.buyPremium();
        HomeCont premium = Robolectric.buildActivity(HomeCont.class).setup().get();
        Host.idle();
        assertFalse(premium.optionsMenu.findItem(R.id.menu_pro).isVisible());
        assertTrue(premium.optionsMenu.findItem(R.id.menu_support).isVisible());
    }
}

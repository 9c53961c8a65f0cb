package com.evvano.donttouchphone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.evvano.donttouchphone.bill.BillingDataSource;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ads.AdController;
import ads.AdLoader;
import ads.AdManager;
import ads.AdsManager;
import ads.FallbackInterstitialAdManager;
import ads.InterstitialLoader;
import ads.QuaternaryInterstitialAdLoader;
import ads.SecondaryInterstitialAdLoader;
import ads.SecondaryInterstitialAdManager;

/**
 * The host's part that Robolectric does not do by itself: it creates the manifest's androidx.startup
 * provider (ProcessLifecycleOwner) and registers the raw tones with the media player. Tests also
 * use it to let the app's own background start finish and to drop the singletons between tests.
 */
public final class Host {
    public static final String APP_ID = "com.touchmyphonealarm.whotouchmyphone.donttouchmyphone";

    public static void start() {
        // The authority has to match the manifest's provider, applicationId plus
        // ".androidx-startup". Otherwise ProcessLifecycleOwner is not set up.
        Robolectric.setupContentProvider(InitializationProvider.class, APP_ID + ".androidx-startup");
        // Registers all five raw tones, so any chosen tone can be prepared.
        for (int raw : new int[] {R.raw.a_tone_1, R.raw.a_tone_2, R.raw.a_tone_3, R.raw.a_tone_4, R.raw.a_tone_5}) {
            addMedia(toneSource(raw));
        }
    }

    public static String toneSource(int raw) {
        return "android.resource://" + APP_ID + "/" + raw;
    }

    /** Lets the media player open the source (a file path or a resource URI). */
    public static void addMedia(String source) {
        // The player treats the source as 300 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Waits for TouchApp's background ads start, then runs what it posted to the main thread. */
    public static void awaitStart() throws InterruptedException {
        // Polls for up to 200 × 10 ms = 2 s, then idles even if the configs are still null.
        for (int i = 0; i < 200 && AdsManager.getInstance().adConfigs == null; i++) {
            Thread.sleep(10);
        }
        idle();
    }

    public static void idle() {
        // Runs only what is due now on the main looper. Delayed tasks are left in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The billing stand-in delivers a premium purchase, as only a test may make it do. */
    public static void buyPremium() {
        BillingDataSource.getInstance(RuntimeEnvironment.getApplication()).billingClient
                .deliverPurchase(BillingDataSource.PRODUCT_PREMIUM);
        idle();
    }

    /**
     * Each test's application starts with new singletons, and in a process that is not in the
     * foreground: ProcessLifecycleOwner outlives the test's application.
     */
    public static void reset() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The old application's observer is removed before the state drops. Otherwise the move to
        // CREATED would send it pause and stop events.
        process.removeObserver(TouchApp.instance);
        process.setCurrentState(Lifecycle.State.CREATED);
        BillingDataSource.instance = null;
        // awaitStart waits for these configs to become non-null, so clearing them makes the next
        // test wait for its own start.
        AdsManager.getInstance().adConfigs = null;
        AdsManager.getInstance().initializationStatus = null;
        AdController.instance = null;
        AdManager.instance = null;
        AdLoader.instance = null;
        InterstitialLoader.instance = null;
        QuaternaryInterstitialAdLoader.instance = null;
        SecondaryInterstitialAdLoader.instance = null;
        SecondaryInterstitialAdManager.instance = null;
        FallbackInterstitialAdManager.instance = null;
        // Cleared last, after its observer is removed.
        TouchApp.instance = null;
    }
}

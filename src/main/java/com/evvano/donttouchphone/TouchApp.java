/*
 * Tracks which activity is in front and decides when ads are loaded or shown. onCreate stores the
 * static instance, starts AdController setup on a background thread, registers the process and
 * activity lifecycle callbacks, creates the AppOpenAdManager and sets up billing. The activity
 * callbacks share startedActivityCount and lastStopTime to tell when the app comes back after more
 * than ten seconds away. onMoveToForeground then uses currentActivity to choose between a HomeCont
 * interstitial, no ad, or an app-open ad.
 */
package com.evvano.donttouchphone;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.evvano.donttouchphone.bill.BillingDataSource;
import com.evvano.donttouchphone.ntouch.GuideCont;
import com.evvano.donttouchphone.ntouch.HomeCont;
import com.evvano.donttouchphone.ntouch.SplashCont;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import ads.AdController;
import ads.AdLoadListener;
import ads.AdManager;
import ads.AppOpenAdManager;

import util.AppUtils;
import util.PrefsHelper;

public class TouchApp extends MultiDexApplication implements LifecycleObserver {
    public static TouchApp instance;
    public Activity currentActivity;
    public AppOpenAdManager adManager;
    /**
     * Counts started activities that pass isAdEligible. Stops are subtracted only for activities
     * that pass the same check, so the two stay balanced and 0 means no eligible activity is
     * started.
     */
    public int startedActivityCount = 0;
    /**
     * Time in milliseconds when the count last fell to 0. The value -1 means no such time and
     * keeps the return-after-absence check from firing.
     */
    public long lastStopTime = -1;
    public static TouchApp getInstance() {
        return instance;
    }
    public final boolean isAdEligible(Activity activity) {
        // Không quảng cáo trong Splash Activity hoặc bất kỳ màn hình nào khác bạn không muốn
        return !activity.getLocalClassName().contains("SplashCont") && !activity.getLocalClassName().contains("AdActivity");
    }
    public final void registerLifecycleCallbacks() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(TouchApp.this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                // While an app-open ad is showing, currentActivity is left unchanged.
                if (!adManager.isShowing()) {
                    currentActivity = activity;
                }
                // Example: the last eligible activity stops at t=0. If one starts at t=12000 with
                // the count still 0, 12000 > 10000 and an ad load is requested unless the app is
                // ad-free. At t=5000 nothing loads.
                if (canShowAd(TouchApp.this, activity)){
                    // Quay lại ứng dụng sau hơn 10 giây
                    if (startedActivityCount == 0 && lastStopTime != -1 && System.currentTimeMillis() - lastStopTime > 10000L) {
                        if (!AppUtils.isAdFree(activity)){
                            AdManager.getInstance().loadAdSafely(activity);
                        }
                    }
                    startedActivityCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!canShowAd(TouchApp.this,activity)){
                    return;
                }
                startedActivityCount--;
                // The time is recorded only when the last eligible activity stops. Moving between
                // screens does not set it, because the next activity starts before the previous
                // one stops.
                if (startedActivityCount == 0) {
                    lastStopTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
    public static void setInstance(TouchApp application) {
        if (instance == null) {
            instance = application;
        }
    }
    public static TouchApp getAppInstance() {
        return instance;
    }
    /**
     * Back to -1, so the next start cannot trigger the return-after-absence load until the count
     * falls to 0 again.
     */
    public void resetLastStopTime() {
        lastStopTime = -1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // AdController.init runs on a new single-thread executor, so it may still be running while
        // the rest of onCreate and the first activity start.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().init(TouchApp.getInstance(), false);
            }
        });
        // Khởi tạo object đăng ký vòng đời cho ứng dụng.
        registerLifecycleCallbacks();
        adManager = new AppOpenAdManager();
        try {
            BillingDataSource.init( this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only on Android 10 and lower. The new handler wraps the one captured just before it, so
        // crashes still reach that handler after the preference is written.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q) {

            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    try {
                        // Written on every uncaught exception, before the filter below, so it
                        // happens even for the swallowed timeout.
                        PrefsHelper.putInt(getApplicationContext(), "new_rate_times", 100);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Bỏ qua TimeoutException của FinalizerWatchdogDaemon
                    if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
                        return;
                    }
                    defaultHandler.uncaughtException(t, e);
                }
            });

        }
    }
    public static boolean canShowAd(TouchApp app,Activity activity){
        return app.isAdEligible(activity);
    }
    /**
     * Runs through TouchApp_LifecycleAdapter when the whole process moves to started, not on each
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // HomeCont with its own interstitial ready shows that instead of the app-open ad, before
        // the splash, guide and ad-free checks (showAd checks ad-free itself).
        if (currentActivity instanceof HomeCont && AdManager.getInstance().isLoaded()){
            ((HomeCont) currentActivity).showAd();
            return;
        }
        if (currentActivity instanceof SplashCont || currentActivity instanceof GuideCont){
            return;
        }
        if (AppUtils.isAdFree(currentActivity)){
            return;
        }
        // Reached only when the front activity is not a HomeCont with a loaded interstitial, not
        // the splash or guide, and not ad-free.
        adManager.showAdIfAvailable(currentActivity, new AdLoadListener() {
            @Override
            public void onResult(boolean shown) {
                if (shown){
                    AdController.getInstance().incrementShowCount();
                }
                // A shown app-open ad turns AdController ads off, and a failed one turns them back
                // on.
                AdController.getInstance().setAdsEnabled(!shown);
            }
        });
    }
}

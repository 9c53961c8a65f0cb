/*
 * Keeps one app-open ad ready and shows it when asked. Loading tries the primary unit, then on
 * failure a secondary unit and then a fallback unit. The loading flag stays true across the whole
 * chain, so loadAd starts no second chain. A loaded ad counts as available for four hours.
 * showAdIfAvailable either shows it and reports the outcome to the listener after it closes or
 * fails, or reports false at once and starts a new load.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {

    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    public AppOpenAd appOpenAd = null;
    public boolean loading = false;
    public boolean showing = false;
    /**
     * Wall-clock time of the last successful load; it stays 0 until the first one.
     */
    public long loadTimeMillis = 0;

    /**
     * Compares elapsed milliseconds against hours times 3,600,000: with hours 4 the limit is
     * 14,400,000 ms, so an ad loaded 3 h 59 min ago passes and one loaded 4 h ago does not.
     */
    public final boolean isLoadedWithin(long hours) {
        return new Date().getTime() - loadTimeMillis < hours * 3600000L;
    }

    public final boolean isAdAvailable() {
        return appOpenAd != null && isLoadedWithin(4);
    }

    public boolean isShowing() {
        return showing;
    }

    //region loading
    public final void loadAd(Context context) {
        // Returns while a chain is running or a fresh ad is held, so repeated calls do not stack
        // requests.
        if (loading || isAdAvailable())
            return;

        loading = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loading = false;
                loadTimeMillis = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The flag is left set; a later stage clears it when the chain ends.
                loadAdSecondary(context);
            }
        });
    }

    public final void loadAdFallback(Context context) {
        String adUnitID = "YOUR_APP_OPEN_FALLBACK_AD_UNIT_ID";

        // If an ad became available in the meantime, the chain ends here and the flag is cleared.
        if (isAdAvailable()) {
            loading = false;
            return;
        }

        AppOpenAd.load(context, adUnitID, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loading = false;
                loadTimeMillis = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
            }
        });
    }

    public final void loadAdSecondary(Context context) {
        String adUnitID = "YOUR_APP_OPEN_SECONDARY_AD_UNIT_ID";

        if (isAdAvailable()) {
            loading = false;
            return;
        }

        AppOpenAd.load(context, adUnitID, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loading = false;
                loadTimeMillis = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loadAdFallback(context);
            }
        });
    }
    //endregion

    public void showAdIfAvailable(@NonNull final Activity activity, @NonNull final AdLoadListener listener) {
        // A second call during a show returns without calling the listener.
        if (showing)
            return;

        if (!isAdAvailable()) {
            listener.onComplete(false);
            loadAd(activity);
            return;
        }

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                showing = false;

                listener.onComplete(true);

                // Dismissal clears the ad and starts loading the next one, with the activity as
                // the load context.
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d("ADError", "onAdFailedToShowFullScreenContent: "+adError.getMessage());

                appOpenAd = null;
                showing = false;

                listener.onComplete(false);

                loadAd(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });

        // Set before show so that any call arriving while the ad is up is ignored.
        showing = true;
        appOpenAd.show(activity);
    }
}

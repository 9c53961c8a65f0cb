/*
 * Loads and shows one interstitial ad at a time through a process-wide instance, as the first step
 * of a three-stage chain. When a load fails, either in the load callback or by an exception while
 * starting it, preloading passes to SecondaryInterstitialAdManager, which passes it on to
 * FallbackInterstitialAdManager the same way. Callers preload ahead of time and later call showAd.
 * Its listener hears back once the ad closes or fails to show, or straight away when nothing is
 * loaded. Each manager shows only its own ad.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoader {
    public interface DismissListener {
        void onInterstitialDismissed();
    }

    public InterstitialAd interstitialAd;
    public String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Read when the full-screen callback fires, not when the ad loaded, so the listener from the
     * latest showAd call is the one told.
     */
    public DismissListener listener;

    public static AdLoader instance;

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public final void loadAd(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // A loaded ad stays here until it is dismissed or fails to show; isLoaded keys on
                // this field.
                interstitialAd = ad;

                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        if (listener != null) {
                            listener.onInterstitialDismissed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                        if (listener != null) {
                            listener.onInterstitialDismissed();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                // Hands preloading to the secondary unit; this manager does not retry on its own.
                SecondaryInterstitialAdManager.getInstance().preload(context);
            }
        });
    }

    public void preload(Context context) {
        try {
            // isLoaded turns true only once a load completes, so a call made while a load is still
            // pending starts another one.
            if (!isLoaded()) {
                loadAd(context);
            }
        } catch (Exception e) {
            interstitialAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
            SecondaryInterstitialAdManager.getInstance().preload(context);
        }
    }

    public void showAd(Activity activity, DismissListener listener) {
        this.listener = listener;

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }
    }
}

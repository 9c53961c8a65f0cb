/*
 * Acts as the middle link of the chain that AdManager heads: it is loaded when AdManager's load
 * fails, and its own failure calls FallbackInterstitialAdManager.preload. One loaded ad sits in a
 * shared slot until show() displays it. The SDK's dismissal or failed-display callback then
 * empties the slot and notifies the listener stored by the latest show().
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SecondaryInterstitialAdLoader {
    public static SecondaryInterstitialAdLoader instance;

    public interface DismissListener {
        void onInterstitialDismissed();
    }

    public static SecondaryInterstitialAdLoader getInstance() {
        if (instance == null) instance = new SecondaryInterstitialAdLoader();
        return instance;
    }

    public String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    public InterstitialAd ad;

    public DismissListener dismissListener;

    public boolean isLoaded() {
        return ad != null;
    }

    /**
     * Has no in-flight flag, unlike AdManager, so each call sends a request; if two succeed, the
     * later onAdLoaded replaces ad.
     */
    public final void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;

                        // Clearing the slot before notifying means isLoaded() is already false
                        // when the listener runs, so no caller can show the same ad twice.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                ad = null;
                                if (dismissListener != null) dismissListener.onInterstitialDismissed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                ad = null;
                                if (dismissListener != null) dismissListener.onInterstitialDismissed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ad = null;
                        // Passes the turn on to FallbackInterstitialAdManager instead of retrying
                        // this unit.
                        FallbackInterstitialAdManager.getInstance().preload(context);
                    }
                });
    }
    public void loadAdSafely(Context context) {
        try {
            if (!isLoaded()) {
                loadAd(context);
            }
        } catch (Exception e) {
            ad = null;
            Log.e("ADError", Log.getStackTraceString(e));
            // A thrown load takes the same hand-off as an SDK-reported failure.
            FallbackInterstitialAdManager.getInstance().preload(context);
        }
    }


    public void show(Activity activity, DismissListener listener) {
        // Stored before showing because the dismiss event arrives later through the callback set
        // in onAdLoaded; each show() replaces the previous listener.
        this.dismissListener = listener;
        if (ad != null) {
            ad.show(activity);
            // ad will be set to null inside onAdDismissedFullScreenContent()
        } else {
            // Empty slot: the listener fires at once, giving the caller the same signal as a
            // dismissal.
            if (listener != null) listener.onInterstitialDismissed();
        }
    }

}

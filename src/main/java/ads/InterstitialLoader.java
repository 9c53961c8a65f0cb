/*
 * Keeps one interstitial in a shared slot, filled by loadAd and emptied when the ad is dismissed
 * or fails to show. A load failure, whether reported by the SDK or thrown from loadAd, starts
 * QuaternaryInterstitialAdLoader.loadAdSafely. show() stores the listener first so the later
 * full-screen callback can reach it.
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

/**
 * Third interstitial slot. It heads its own chain and hands load failures to
 * QuaternaryInterstitialAdLoader. AdController checks it first in showInterstitialFallback and
 * showInterstitialSecondary.
 */
public class InterstitialLoader {

    public static InterstitialLoader instance;

    public interface DismissListener {
        void onInterstitialDismissed();
    }

    public static InterstitialLoader getInstance() {
        if (instance == null) instance = new InterstitialLoader();
        return instance;
    }

    public InterstitialAd ad;
    public String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";

    // Dismiss listener
    public DismissListener dismissListener;

    public boolean isLoaded() {
        return ad != null;
    }

    /**
     * Has no in-flight flag, so each call sends a new request; loadAdSafely only avoids one when
     * an ad is already held. If two loads succeed, the later onAdLoaded replaces ad.
     */
    public final void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;

                        // Both closing events clear the slot before notifying, so isLoaded() is
                        // already false when the listener runs.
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
                        // Hands the turn to the next slot in this chain rather than retrying this
                        // unit.
                        QuaternaryInterstitialAdLoader.getInstance().loadAdSafely(context);
                    }
                });
    }


    public void loadAdSafely(Context context) {
        try {
            if (!isLoaded()) {
                loadAd(context);
            }
        } catch (Exception e) {
            // Clears the slot as the SDK failure path does, then hands on to the same next slot.
            ad = null;
            Log.e("ADError", Log.getStackTraceString(e));
            QuaternaryInterstitialAdLoader.getInstance().loadAdSafely(context);
        }
    }

    public void show(Activity activity, DismissListener listener) {
        // Set before showing because the dismiss event arrives later through the callback
        // registered in onAdLoaded; each show() replaces the previous listener.
        this.dismissListener = listener;
        if (ad != null) {
            ad.show(activity);
        } else {
            // With no ad held, the listener fires at once, so callers get the same signal as after
            // a dismissal.
            if (listener != null) listener.onInterstitialDismissed();
        }
    }
}

/*
 * Holds one interstitial in a shared slot and heads a load chain. A failed load, whether reported
 * by the SDK or thrown, hands on to SecondaryInterstitialAdLoader.loadAdSafely. The loading flag
 * stops overlapping requests, ad marks the slot as full, and show() routes the SDK's dismiss or
 * failed-show event to the most recent listener. The slot empties when the ad closes, and nothing
 * here starts the next load.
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

public class AdManager {

    public interface DismissListener {
        void onInterstitialDismissed();
    }

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    public InterstitialAd ad;
    /**
     * Set before the request and cleared in both load callbacks and in loadAdSafely's catch; while
     * it is true, further loadAd calls return at once.
     */
    public boolean loading = false;
    public DismissListener dismissListener;

    public boolean isLoaded() {
        return ad != null;
    }

    public final void loadAd(Context context) {
        if (loading) return;
        loading = true;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;
                        loading = false;

                        // Registered on the fresh ad so that dismissal and failed display both
                        // empty the slot and call whichever listener show() stored last.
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
                        loading = false;
                        // Passes the turn down the chain instead of retrying this unit.
                        SecondaryInterstitialAdLoader.getInstance().loadAdSafely(context);
                    }
                });
    }

    public void loadAdSafely(Context context) {
        try {
            if (!isLoaded()) {
                loadAd(context);
            }
        } catch (Exception e) {
            // Resets both flags as the SDK failure path does, so a later loadAd is not blocked by
            // a stale loading value.
            ad = null;
            loading = false;
            Log.e("ADError", Log.getStackTraceString(e));
            SecondaryInterstitialAdLoader.getInstance().loadAdSafely(context);
        }
    }

    public void show(Activity activity, DismissListener listener) {
        // Stored before showing so the full-screen callback, which fires later, reaches this
        // listener; a later show() call replaces it.
        this.dismissListener = listener;
        if (ad != null) {
            ad.show(activity);
            // ad will be set to null inside onAdDismissedFullScreenContent()
        } else {
            // Empty slot: the listener runs at once with the same callback a dismissal would give.
            if (listener != null) listener.onInterstitialDismissed();
        }
    }
}

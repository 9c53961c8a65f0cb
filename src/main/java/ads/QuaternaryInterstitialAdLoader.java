/*
 * Manages the last interstitial slot in the InterstitialLoader chain: loadAd fills a shared slot,
 * and show() displays it and forwards dismissal or failed display to the stored listener. A failed
 * load here only empties the slot and starts no further request, so the chain stops at this class.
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

public class QuaternaryInterstitialAdLoader {
    public static QuaternaryInterstitialAdLoader instance;

    public interface DismissListener {
        void onInterstitialDismissed();
    }

    public static QuaternaryInterstitialAdLoader getInstance() {
        if (instance == null) instance = new QuaternaryInterstitialAdLoader();
        return instance;
    }

    public String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_4";
    public InterstitialAd ad;

    // Dismiss listener
    public DismissListener dismissListener;

    public boolean isLoaded() {
        return ad != null;
    }

    /**
     * No in-flight guard: two calls made before the first result both send a request, and the
     * later onAdLoaded replaces ad.
     */
    public final void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;

                        // Both closing events empty the slot before notifying, so a caller
                        // checking isLoaded() inside the listener sees false.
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
                        // End of the chain: the slot stays empty until some caller runs
                        // loadAdSafely again.
                        ad = null;
                    }
                });
    }


    /**
     * Skips the request while an ad is held; an exception from loadAd is logged and swallowed,
     * leaving the slot empty with no hand-off.
     */
    public void loadAdSafely(Context context) {
        try {
            if (!isLoaded()) {
                loadAd(context);
            }
        } catch (Exception e) {
            ad = null;
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    public void show(Activity activity, DismissListener listener) {
        // Stored first so the full-screen callback, which fires after display, calls this
        // listener; a later show() replaces it.
        this.dismissListener = listener;
        if (ad != null) {
            ad.show(activity);
        } else {
            // An empty slot answers at once through the same listener method a dismissal uses.
            if (listener != null) listener.onInterstitialDismissed();
        }
    }
}

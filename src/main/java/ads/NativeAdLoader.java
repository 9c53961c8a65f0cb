package ads;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads one native ad for its task's unit id into the task item's container. The task's callback
 * hears onAdShown once the ad is in the container, onAdFailed when the load fails and onAdClosed
 * when the ad is closed.
 */
public class NativeAdLoader {

    /**
     * Must be set before load or showAd; both read it without a null check.
     */
    public AdTask task;

    public void setTask(AdTask task) {
        this.task = task;
    }

    public void load() {
        // The full name is needed because ads.AdLoader in this package has the same simple name.
        new com.google.android.gms.ads.AdLoader.Builder(task.getAdItem().getContext(), task.getUnitId())
                .forNativeAd(nativeAd -> showAd(nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        task.getCallback().onAdFailed();
                    }

                    @Override
                    public void onAdClosed() {
                        task.getCallback().onAdClosed();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public final void showAd(NativeAd nativeAd) {
        FrameLayout container = task.getAdItem().getContainer();
        NativeAdView adView = new NativeAdView(container.getContext());
        TextView headline = new TextView(container.getContext());
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        // The headline is registered as the headline asset view before setNativeAd binds the ad.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        // Clearing first keeps only this ad in the container, also when loading again into the
        // same container.
        container.removeAllViews();
        container.addView(adView);
        // Called only after the ad view is in the container.
        task.getCallback().onAdShown();
    }
}

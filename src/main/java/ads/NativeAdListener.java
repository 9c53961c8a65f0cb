package ads;

/**
 * Passed to AdManager2.showNativeAd, which hands it to AdItem.setCallback.
 */
public interface NativeAdListener {
    void onAdShown();

    void onAdFailed();

    void onAdClosed();
}

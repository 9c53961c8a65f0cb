package ads;

/**
 * Passed to AdController.showNativeAd, which hands it to AdItem.setCallback.
 */
public interface NativeAdListener {
    void onAdShown();

    void onAdFailed();

    void onAdClosed();
}

/*
 * Carries one ad request's state between AdsManager and the code that asked for it: the context,
 * the name AdsManager looks up in its configs, a container layout and the listener that
 * AdsManager's notify methods call.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdItem {

    public Context context;
    public String adId;

    public FrameLayout container;
    public NativeAdListener callback;

    public AdItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public NativeAdListener getCallback() {
        return callback;
    }

    public String getAdId() {
        return adId;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setCallback(NativeAdListener callback) {
        this.callback = callback;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }
}

/*
 * Wraps one unit id, its item and its listener, and hands them to a new NativeAdLoader on each
 * load call.
 */
package ads;

/**
 * One load request for a unit id; NativeAdLoader gets the id, callback and item through setTask.
 */
public class AdTask {

    public String unitId;
    public NativeAdListener callback;
    public AdItem adItem;

    public AdTask(String unitId) {
        this.unitId = unitId;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public NativeAdListener getCallback() {
        return callback;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * An exception while creating or starting the loader is printed and not rethrown, so callers
     * such as AdsManager get no error back from it.
     */
    public void load(){
        try {
            NativeAdLoader nativeAdLoader = new NativeAdLoader();
            nativeAdLoader.setTask(this);
            nativeAdLoader.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdTask setAdItem(AdItem adItem) {
        this.adItem = adItem;
        return this;
    }

    public AdTask setCallback(NativeAdListener callback) {
        this.callback = callback;
        return this;
    }
}

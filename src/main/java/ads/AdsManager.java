/*
 * Routes named ad requests to native ad units, with one level of fallback. initialize must first
 * store the list of configs; requestAd then finds the config whose name equals the item's ad id
 * and loads its primary unit through an AdTask. A failure of the primary unit loads the fallback
 * unit. A failure of the fallback unit, or the lack of one, reaches the item's onAdFailed, and
 * shown and closed events from either unit go to the item's listener. A request with no item, id,
 * config or primary unit id ends without any callback.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class AdsManager {

    /**
     * Set when the Mobile Ads SDK reports that initialization has finished; it stays null until
     * then.
     */
    public InitializationStatus initializationStatus;
    /**
     * Created eagerly when the class loads, so every getInstance call returns the same manager.
     */
    public static AdsManager instance = new AdsManager();
    public List<AdConfig> adConfigs;

    public AdsManager() {
    }

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * Non-static, so each subclass instance needs an enclosing AdsManager; its empty onAdShown and
     * onAdClosed make the subclasses' super calls do nothing, and onAdFailed is left to the
     * subclasses.
     */
    public abstract class AdCallbackAdapter implements NativeAdListener {

        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdClosed() {

        }
    }

    /**
     * Maps a request name to a primary native unit id and an optional fallback unit id; a null or
     * empty fallback makes a primary failure final.
     */
    public static class AdConfig {

        public String name;
        public String unitId;
        public String fallbackUnitId;

        public String getFallbackUnitId() {
            return fallbackUnitId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setFallbackUnitId(String fallbackUnitId) {
            this.fallbackUnitId = fallbackUnitId;
        }

    }

    /**
     * Must run before requests, because findAdConfig loops over adConfigs. The initialization
     * status arrives later, and requests do not wait for it.
     */
    public void initialize(Context context, List<AdConfig> adConfigs) {
        this.adConfigs = adConfigs;
        MobileAds.initialize(context, new InitListener(this));
    }

    public void loadPrimaryAd(AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getAdId())) {
            return;
        }

        AdConfig adConfig = findAdConfig(adItem.getAdId());
        if (adConfig == null) {
            return;
        }

        // A config without a primary unit ends the request here, without calling the item's
        // listener.
        if (TextUtils.isEmpty(adConfig.getUnitId())) return;

        // Example: with a config named home that holds unit u1 and fallback u2, an item whose id
        // is home loads u1; if u1 fails, PrimaryAdCallback calls loadFallbackAd, which loads u2.
        new AdTask(adConfig.getUnitId())
                .setAdItem(adItem)
                .setCallback(new PrimaryAdCallback(this, adItem))
                .load();
    }

    public void loadFallbackAd(AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getAdId())) {
            return;
        }

        AdConfig adConfig = findAdConfig(adItem.getAdId());
        if (adConfig == null) {
            return;
        }

        // With no fallback unit the primary failure is the item's failure.
        if (TextUtils.isEmpty(adConfig.getFallbackUnitId())) {
            notifyFailed(adItem);
            return;
        }

        new AdTask(adConfig.getFallbackUnitId())
                .setAdItem(adItem)
                .setCallback(new FallbackAdCallback(this, adItem))
                .load();
    }

    public void requestAd(AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getAdId())) {
            return;
        }

        loadPrimaryAd(adItem);
    }

    /**
     * A linear scan that returns the first config whose name equals the given one, so with
     * duplicate names the earlier entry wins; it needs adConfigs set by initialize and a non-null
     * name on every config.
     */
    public final AdConfig findAdConfig(String name) {
        for (AdConfig config : adConfigs) {
            if (config.getName().equals(name)) {
                return config;
            }
        }
        return null;
    }

    public final void notifyDismissed(AdItem adItem) {
        if (adItem.getCallback() != null) {
            adItem.getCallback().onAdClosed();
        }
    }

    public final void notifyFailed(AdItem adItem) {
        if (adItem.getCallback() != null) {
            adItem.getCallback().onAdFailed();
        }
    }

    /**
     * A successful load is reported to the item's listener as onAdShown.
     */
    public final void notifyLoaded(AdItem adItem) {
        if (adItem.getCallback() != null) {
            adItem.getCallback().onAdShown();
        }
    }

    /**
     * Static, so it keeps its own reference to the manager whose status field it fills.
     */
    public static class InitListener implements OnInitializationCompleteListener {

        public final AdsManager adsManager;

        public InitListener(AdsManager adsManager) {
            this.adsManager = adsManager;
        }

        @Override
        public void onInitializationComplete(@NonNull InitializationStatus status) {
            adsManager.initializationStatus = status;
        }

    }

    public static class PrimaryAdCallback extends AdCallbackAdapter {

        public final AdsManager adsManager;
        public final AdItem adItem;

        public PrimaryAdCallback(AdsManager adsManager, AdItem adItem) {
            // Qualified superclass call: AdCallbackAdapter is an inner class, so its constructor
            // needs an enclosing AdsManager, and the passed manager serves as that instance.
            adsManager.super();
            this.adsManager = adsManager;
            this.adItem = adItem;
        }

        @Override
        public void onAdShown() {
            super.onAdShown();
            adsManager.notifyLoaded(adItem);
        }

        @Override
        public void onAdFailed() {
            // A primary failure goes on to the fallback unit, or to the item when there is none.
            adsManager.loadFallbackAd(adItem);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            adsManager.notifyDismissed(adItem);
        }
    }

    public static class FallbackAdCallback extends AdCallbackAdapter {
        public final AdsManager adsManager;
        public final AdItem adItem;


        public FallbackAdCallback(AdsManager adsManager, AdItem adItem) {
            adsManager.super();
            this.adsManager = adsManager;
            this.adItem = adItem;
        }


        @Override
        public void onAdShown() {
            super.onAdShown();
            adsManager.notifyLoaded(adItem);
        }

        @Override
        public void onAdFailed() {
            // A fallback failure reaches the item's onAdFailed.
            adsManager.notifyFailed(adItem);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            adsManager.notifyDismissed(adItem);
        }
    }

}

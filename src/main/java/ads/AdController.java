/*
 * Routes interstitial and native ad requests through one shared controller. Each show method walks
 * a fixed priority list of interstitial slots and shows the first one whose isLoaded() is true. It
 * then reports through AdLoadListener: true once that slot's dismiss callback fires, or false at
 * once when no slot is ready. Only showInterstitial reads and writes adsEnabled, so after a
 * dismissal the next call to it returns false without showing anything. Every dismiss callback
 * raises showCount, which outside code can also read and overwrite. Native ads go through
 * AdsManager, which init(Context, boolean) sets up with a single native config.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdController {

    public static AdController instance;
    /**
     * Counts dismissed interstitials from all three show methods; it starts at 0, has no upper
     * bound, and is reset only through setShowCount.
     */
    public int showCount = 0;
    public Context appContext;

    /**
     * synchronized, so two threads making the first call together still get one shared instance.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) instance = new AdController();
        return instance;
    }

    /**
     * Raises showCount by one without any ad being shown, the same effect a dismiss callback has
     * on it.
     */
    public void incrementShowCount() {
        showCount++;
    }

    /**
     * Tries five slots in order: AdLoader, SecondaryInterstitialAdManager, AdManager,
     * SecondaryInterstitialAdLoader, FallbackInterstitialAdManager. Each branch returns, so at
     * most one ad is shown per call, and the listener's true arrives later from the dismiss
     * callback, not when this method returns.
     */
    public void showInterstitial(Activity activity, AdLoadListener listener) {
        // after a shown interstitial, the next call is skipped once
        if (!adsEnabled) {
            // Re-arms the gate before answering, so calls alternate show, skip, show. For example,
            // after one dismissal adsEnabled is false, this call flips it to true and reports
            // false, and the call after that reaches the slots.
            adsEnabled = true;
            if (listener != null) listener.onComplete(false);
            return;
        }

        if (AdLoader.getInstance().isLoaded()) {
            AdLoader.getInstance().showAd(activity, new AdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    // Cleared only on dismissal, not when the show starts, so a second call made
                    // while this ad is still on screen still passes the gate.
                    adsEnabled = false;
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (SecondaryInterstitialAdManager.getInstance().isLoaded()) {
            SecondaryInterstitialAdManager.getInstance().showAd(activity, new SecondaryInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    adsEnabled = false;
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (AdManager.getInstance().isLoaded()) {
            // AdManager calls this listener on dismissal and also when the ad fails to show, so a
            // failed show still closes the gate, raises showCount and reports true.
            AdManager.getInstance().show(activity, new AdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    adsEnabled = false;
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (SecondaryInterstitialAdLoader.getInstance().isLoaded()) {
            // As with AdManager, SecondaryInterstitialAdLoader also fires this on a failed
            // display, which counts as a show here.
            SecondaryInterstitialAdLoader.getInstance().show(activity, new SecondaryInterstitialAdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    adsEnabled = false;
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (FallbackInterstitialAdManager.getInstance().isLoaded()) {
            FallbackInterstitialAdManager.getInstance().showAd(activity, new FallbackInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    adsEnabled = false;
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        // هیچ تبلیغی آماده نیست؛ adsEnabled تغییر نکند تا بعدی دوباره امتحان شود
        if (listener != null) listener.onComplete(false);
    }

    // نمایش اینترستریال فالبک
    public void showInterstitialFallback(Activity activity, AdLoadListener listener) {
        // Neither reads nor changes adsEnabled, so this method is never skipped. It checks seven
        // slots, starting with InterstitialLoader and putting QuaternaryInterstitialAdLoader
        // fourth, and reports false only when all seven are empty.
        if (InterstitialLoader.getInstance().isLoaded()) {
            InterstitialLoader.getInstance().show(activity, new InterstitialLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (AdLoader.getInstance().isLoaded()) {
            AdLoader.getInstance().showAd(activity, new AdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (SecondaryInterstitialAdManager.getInstance().isLoaded()) {
            SecondaryInterstitialAdManager.getInstance().showAd(activity, new SecondaryInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        // One way this slot gets filled is InterstitialLoader handing its failed load on to it.
        if (QuaternaryInterstitialAdLoader.getInstance().isLoaded()) {
            QuaternaryInterstitialAdLoader.getInstance().show(activity, new QuaternaryInterstitialAdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (AdManager.getInstance().isLoaded()) {
            AdManager.getInstance().show(activity, new AdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (SecondaryInterstitialAdLoader.getInstance().isLoaded()) {
            SecondaryInterstitialAdLoader.getInstance().show(activity, new SecondaryInterstitialAdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (FallbackInterstitialAdManager.getInstance().isLoaded()) {
            FallbackInterstitialAdManager.getInstance().showAd(activity, new FallbackInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        // Reached only when every slot reported not loaded; unlike the true result, this one is
        // delivered before the method returns.
        if (listener != null) listener.onComplete(false);
    }

    // نمایش اینترستریال ثانویه
    public void showInterstitialSecondary(Activity activity, AdLoadListener listener) {
        // Covers only four slots: the InterstitialLoader pair (InterstitialLoader, then
        // QuaternaryInterstitialAdLoader) first, then AdLoader and SecondaryInterstitialAdManager.
        // AdManager, SecondaryInterstitialAdLoader and FallbackInterstitialAdManager are never
        // tried here, and adsEnabled is ignored.
        if (InterstitialLoader.getInstance().isLoaded()) {
            InterstitialLoader.getInstance().show(activity, new InterstitialLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (QuaternaryInterstitialAdLoader.getInstance().isLoaded()) {
            QuaternaryInterstitialAdLoader.getInstance().show(activity, new QuaternaryInterstitialAdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (AdLoader.getInstance().isLoaded()) {
            AdLoader.getInstance().showAd(activity, new AdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (SecondaryInterstitialAdManager.getInstance().isLoaded()) {
            SecondaryInterstitialAdManager.getInstance().showAd(activity, new SecondaryInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onComplete(true);
                }
            });
            return;
        }

        if (listener != null) listener.onComplete(false);
    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * Overwrites the counter outright with no range check, so a negative count is stored as given.
     */
    public void setShowCount(int count) {
        this.showCount = count;
    }

    // مقداردهی اولیه
    public void init(Context context, boolean deviceAboveOreo) {
        appContext = context;
        nativeFirst = deviceAboveOreo;

        // Registers a single config named key_native; both its primary and fallback unit ids get
        // set, since neither string is empty.
        List<AdsManager.AdConfig> adConfigs = new ArrayList<>();
        adConfigs.add(createConfig("key_native", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_NATIVE_FALLBACK_AD_UNIT_ID"));

        AdsManager.getInstance().initialize(context, adConfigs);
    }

    /**
     * Starts home's interstitial chain and tells the listener once whether the ads SDK has finished
     * initializing, so that the chain's ads can be shown.
     */
    public void init(Activity activity, AdLoadListener listener) {
        // Starts the AdManager load only if its slot is empty. A failed load passes on to
        // SecondaryInterstitialAdLoader and from there to FallbackInterstitialAdManager.preload.
        AdManager.getInstance().loadAdSafely(activity);
        // Runs right away, before any load result arrives, and calls listener without a null
        // check, so listener must not be null.
        listener.onComplete(AdsManager.getInstance().initializationStatus != null);
    }

    public boolean nativeFirst = false;

    /**
     * True when either of the two slots that showInterstitialSecondary tries first holds an ad.
     * The other five slots are not consulted, so showInterstitial may still find an ad when this
     * is false.
     */
    public boolean hasReadyInterstitial() {
        return InterstitialLoader.getInstance().isLoaded() ||
                QuaternaryInterstitialAdLoader.getInstance().isLoaded();
    }

    public final AdsManager.AdConfig createConfig(String key, String primaryId, String fallbackId) {
        AdsManager.AdConfig config = new AdsManager.AdConfig();
        config.setName(key);
        // TextUtils.isEmpty is true for null or zero-length ids, and then the matching setter is
        // not called. For example, createConfig("k", null, "f") sets only the fallback id.
        if (!TextUtils.isEmpty(primaryId)) config.setUnitId(primaryId);
        if (!TextUtils.isEmpty(fallbackId)) config.setFallbackUnitId(fallbackId);
        return config;
    }

    public void showNativeAd(Context context,
                             FrameLayout adContainer,
                             String keyword,
                             NativeAdListener listener) {
        // A null container ends the call with no request and no callback to listener.
        if (adContainer == null) return;

        AdItem ad = new AdItem(context);
        ad.setContainer(adContainer);
        // The keyword becomes the item's ad id; key_native is the only config name this class
        // registers.
        ad.setAdId(keyword);
        ad.setCallback(listener);
        AdsManager.getInstance().requestAd(ad);
    }

    // set to false after each shown interstitial in showInterstitial
    public boolean adsEnabled = true;

    /**
     * Lets outside code open or close the gate. Passing false makes the next showInterstitial call
     * report false without trying any slot and then reopen the gate.
     */
    public void setAdsEnabled(boolean enabled) {
        this.adsEnabled = enabled;
    }
}

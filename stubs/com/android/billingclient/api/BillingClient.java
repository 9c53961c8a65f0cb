// Stand-in for the Play billing library, which no registry here serves: only what this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects at once and sells the products of its catalogue. It answers unpaid: a purchase flow
 * ends cancelled, and only a test's call to {@link #deliverPurchase} makes a product bought.
 * Answers come on the main thread.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The store's catalogue: product id and its formatted price. */
    static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("dont_touch_phone_premium", "US$2.99");
        PRICES.put("dont_touch_phone_plus", "US$5.99");
    }

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String price = PRICES.get(product.productId);
            if (price != null) {
                found.add(new ProductDetails(product.productId, price));
            }
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /** The flow for a product of the catalogue opens; here its user pays nothing and cancels. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready || params.productDetails == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        // Every flow ends cancelled with no purchases here; the library reports whatever the user
        // chose.
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    /** For tests: the store reports the product bought now, and owned in later queries. */
    public void deliverPurchase(String productId) {
        Purchase purchase = new Purchase(productId, Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, unlike the library, whose build() rejects a client without
         * pending purchases enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

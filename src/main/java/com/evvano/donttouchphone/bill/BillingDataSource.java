/*
 * Keeps one billing client and a map of product details. A successful setup fills the map with
 * both products and restores the premium state from owned purchases. A lost connection reconnects,
 * so setup runs again. isReady, getPrice and launchPurchase read that map, which fills
 * asynchronously after setup, so callers check isReady first. Purchases made through the flow come
 * back through onPurchasesUpdated.
 */
package com.evvano.donttouchphone.bill;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppUtils;

/**
 * Connects to the billing library at init, learns the two products' prices, launches the purchase
 * flow, and stores the premium state that AppUtils reads whenever the library reports premium
 * bought, now or owned from before.
 */
public class BillingDataSource implements BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Both ids are queried as one-time INAPP products, but only PRODUCT_PREMIUM counts toward the
     * premium state in ownsPremium.
     */
    public static final String PRODUCT_PREMIUM = "dont_touch_phone_premium";
    public static final String PRODUCT_PLUS = "dont_touch_phone_plus";
    public static final List<String> PRODUCTS = Arrays.asList(PRODUCT_PREMIUM, PRODUCT_PLUS);

    /**
     * Set once by getInstance and kept for the process, so every caller shares one client and one
     * map.
     */
    public static BillingDataSource instance;

    public final Application application;
    public final BillingClient billingClient;
    /**
     * Written from the product details callback and keyed by product id; a later setup replaces
     * entries rather than adding duplicates.
     */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();

    public BillingDataSource(Application application) {
        this.application = application;
        // setListener(this) routes every purchase result, from any launchPurchase, to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        // The connection is asynchronous; its outcome arrives in onBillingSetupFinished, so the
        // map is still empty when the constructor returns.
        billingClient.startConnection(this);
    }

    /**
     * Called early so the connection and the purchase restore start before any screen asks for
     * prices.
     */
    public static void init(Application application) {
        getInstance(application);
    }

    /**
     * Synchronized so two threads calling at once cannot each build a client and start two
     * connections.
     */
    public static synchronized BillingDataSource getInstance(Application application) {
        if (instance == null) instance = new BillingDataSource(application);
        return instance;
    }

    /**
     * True once connected and both products are known.
     */
    public boolean isReady() {
        // containsAll keeps this false when the query returned only one of the two products.
        return billingClient.isReady() && productDetails.keySet().containsAll(PRODUCTS);
    }

    /**
     * The formatted price; a product not known yet throws.
     */
    public String getPrice(String productId) {
        return productDetails.get(productId).getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    /**
     * Needs isReady() first; before the details arrive the map holds nothing for productId.
     */
    public void launchPurchase(Activity activity, String productId) {
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails.get(productId)).build();
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup queries nothing, so the map stays empty and isReady stays false until a
        // later successful setup.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : PRODUCTS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }
        // Runs asynchronously; each returned product is stored under its own id.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, detailsList) -> {
                    for (ProductDetails details : detailsList) {
                        productDetails.put(details.getProductId(), details);
                    }
                });
        // Purchases owned from before, on this or another device, restore the premium state.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> {
                    // Only an OK answer touches the stored state. An OK answer with no purchased
                    // premium writes false, clearing an earlier true, while a failed query leaves
                    // the last value.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        AppUtils.setPremium(application, ownsPremium(purchases));
                    }
                });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnecting leads back to onBillingSetupFinished, which repeats both queries.
        billingClient.startConnection(this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The && means purchases is only read on an OK result. This path can turn premium on but
        // never off.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && ownsPremium(purchases)) {
            AppUtils.setPremium(application, true);
        }
    }

    /**
     * A purchase still pending does not count. A purchase covering several products counts when
     * the premium id is among them.
     */
    public static boolean ownsPremium(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(PRODUCT_PREMIUM)) {
                return true;
            }
        }
        return false;
    }
}

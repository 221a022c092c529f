// Stand-in for the Play store billing client (not served here): no store behind it, so it
// answers "not paid": no purchases, and every purchase flow ends canceled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();
    private static final Map<String, List<Purchase>> TEST_PURCHASES = new HashMap<>();

    static {
        CATALOGUE.put("download_1_week", new SkuDetails("download_1_week", "1 week", "$0.99"));
        CATALOGUE.put("download_1_month", new SkuDetails("download_1_month", "1 month", "$2.99"));
        CATALOGUE.put("download_1_year", new SkuDetails("download_1_year", "1 year", "$19.99"));
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    // For tests only (nothing in the app calls these): a purchase appears only when a test adds one.
    public static void addTestPurchase(String skuType, Purchase purchase) {
        synchronized (TEST_PURCHASES) {
            List<Purchase> list = TEST_PURCHASES.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                TEST_PURCHASES.put(skuType, list);
            }
            list.add(purchase);
        }
    }

    public static void clearTestPurchases() {
        synchronized (TEST_PURCHASES) {
            TEST_PURCHASES.clear();
        }
    }

    public boolean a() {
        return connected;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(0);
    }

    public Purchase.PurchasesResult a(String skuType) {
        synchronized (TEST_PURCHASES) {
            List<Purchase> list = TEST_PURCHASES.get(skuType);
            return new Purchase.PurchasesResult(list == null ? new ArrayList<Purchase>() : new ArrayList<>(list));
        }
    }

    // There is no store to pay in: the flow ends as canceled by the user (code 1), with no purchase.
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            listener.onPurchasesUpdated(1, new ArrayList<Purchase>());
        }
        return 1;
    }

    // Answers at once with code 0 and the catalogue entries for the asked ids; unknown ids are left out.
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        if (params != null && params.skus != null) {
            for (String sku : params.skus) {
                SkuDetails details = CATALOGUE.get(sku);
                if (details != null) {
                    found.add(details);
                }
            }
        }
        responseListener.onSkuDetailsResponse(0, found);
    }
}

/*
 * Wraps the Play Billing client as a process-wide singleton that tracks whether a purchase is
 * known. Each operation goes through runWhenReady, which registers an observer on the ready value
 * and then either sets it true at once or starts a connection and sets it true when setup returns
 * 0. Each observer acts only on a true value and removes itself after acting. Purchase results
 * arrive in onPurchasesUpdated, which sets the purchased flag read by AdManager and BillingDialog
 * and closes the billing dialog. init or initWithSkus must run first, since they create the ready
 * value, client and SKU map.
 */
package com.cyrara.foxcode.promo;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * False while a connection is being made, true once the client is usable; pending actions wait
     * on it.
     */
    private ObservableValue<Boolean> ready;
    private BillingClient billingClient;
    private static BillingManager instance;
    private PurchaseCallback callback;
    private Activity activity;
    /**
     * Maps a SKU type such as "subs" to product ids; filled by initWithSkus and by querySkuDetails
     * for types not yet present.
     */
    private HashMap<String, List<String>> skuMap;
    /**
     * Reset to false by init and by each checkPurchased run; set true by a successful purchase
     * update.
     */
    private boolean purchased;

    /**
     * Creates the instance lazily; callers still need init before any other method.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                instance = new BillingManager();
            }
        }
        return instance;
    }

    /**
     * The observer is registered before ready is set, so setting the value on either path below is
     * what can trigger it.
     */
    private void runWhenReady(Observer observer) {

        if (observer != null) {
            ready.addObserver(observer);
        }
        // When billingClient.a() is true the value is set to true at once and no connection is
        // started.
        if (billingClient.a()) {
            ready.setValue(true);
            return;
        }
        ready.setValue(false);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.w("BillingUtil", "onBillingServiceDisconnected()");
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                // On any other code ready stays false, so observers added by this call keep
                // waiting until a later call connects successfully.
                if (responseCode == 0) {
                    Log.i("BillingUtil", "onBillingSetupFinished() response: " + responseCode);
                    ready.setValue(true);
                } else {
                    Log.w("BillingUtil", "onBillingSetupFinished() error code: " + responseCode);
                }
            }
        });
    }

    public interface PurchaseCallback{
        void onResult(boolean isPurchased);
    }

    public List<String> getSkus(String type) {
        return skuMap.get(type);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // purchased only goes from false to true here; a failure or an empty list leaves the
        // earlier value.
        if (responseCode == 0 && purchases.size() > 0){
            purchased = true;
            if (BillingDialog.getInstance().dialog != null)
                BillingDialog.getInstance().dialog.dismiss();
        }
        if (callback != null) callback.onResult(purchased);
    }

    /**
     * Recreates the ready value, flag, map and client on every call, so observers waiting on an
     * earlier ready value are no longer reached.
     */
    public void init(Activity activity) {
        ready = new ObservableValue<>();
        purchased = false;
        this.activity = activity;
        skuMap = new HashMap<>();
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this).a();
        runWhenReady(null);
    }

    public void initWithSkus(Activity activity, HashMap<String, List<String>> map) {
        init(activity);
        // Runs after init, so the map holds exactly the given entries.
        skuMap.putAll(map);
    }

    public void launchPurchase(final SkuDetails params) {
        runWhenReady(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // A setValue(false) at the start of a connection does not act here, and the
                // observer stays registered until a true value arrives.
                if (ready.getValue()) {
                    BillingFlowParams fp = BillingFlowParams.i()
                            .setSkuDetails(params)
                            .a();
                            billingClient.launchBillingFlow(activity, fp);
                            o.deleteObserver(this);
                        }
                    }
                }
        );
    }

    public void checkPurchased(final String sku, final PurchaseCallback callback) {
        runWhenReady(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (ready.getValue()) {
                    o.deleteObserver(this);
                    // Reset first so a result with no purchases reports false; the loop stops at
                    // the first purchase whose b() is true, and if none is true the flag ends
                    // false.
                    purchased = false;
                    Purchase.PurchasesResult result = billingClient.a(sku);
                    if (result != null) {
                        List<Purchase> slist = result.a();
                        if (slist != null && slist.size() > 0) {
                            for (Purchase s : slist) {
                                purchased = s.b();
                                if (purchased) {
                                    break;
                                }
                            }
                        }
                    }
                    if (callback != null) callback.onResult(purchased);
                }
            }
        });
    }

    public void querySkuDetails(final String key, final List<String> skus, final SkuDetailsResponseListener listener) {
        // Only the first id list for a key is stored; later calls with other ids still query their
        // own ids.
        if (!skuMap.containsKey(key)) {
            skuMap.put(key, skus);
        }
        runWhenReady(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (ready.getValue()) {
                    o.deleteObserver(this);
                    SkuDetailsParams params = SkuDetailsParams.c()
                            .setSkusList(skus)
                            .setType(key)
                            .a();
                    billingClient.querySkuDetailsAsync(params, listener);
                }
            }
        });
    }

    public boolean isPurchased() {
        return purchased;
    }

}

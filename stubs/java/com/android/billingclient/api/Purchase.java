// Stand-in for the Play store billing client (not served here): a purchase and the result
// of a purchase query.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final boolean active;

    public Purchase(String sku, boolean active) {
        this.sku = sku;
        this.active = active;
    }

    // Whether the purchase is in force.
    public boolean b() {
        return active;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> a() {
            return purchases;
        }
    }
}

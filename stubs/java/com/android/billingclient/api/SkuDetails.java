// Stand-in for the Play store billing client (not served here): one product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;

    public SkuDetails(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    // Price, e.g. "$2.99".
    public String c() {
        return price;
    }

    // Title, starting with the period's number, e.g. "1 month".
    public String d() {
        return title;
    }
}

// Stand-in for Google Play Billing (not reachable here): a listed product.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}

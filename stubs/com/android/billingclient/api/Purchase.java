// Stand-in for Google Play Billing (not reachable here): a purchase record (the stand-in never makes one).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String purchaseToken;
    private final boolean acknowledged;

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    /**
     * Takes the token and the acknowledgement flag directly; Play Billing builds a purchase from
     * its JSON and signature.
     */
    public Purchase(String purchaseToken, boolean acknowledged) {
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}

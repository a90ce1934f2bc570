// Stand-in for Google Play Billing (not reachable here): acknowledgement results.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}

package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on its own thread: reads the player's one-time and subscription purchases from the store
 * and hands them to processPurchases.
 */
public final class PurchaseQueryRunnable implements Runnable {

    public final BillingLifecycle2 owner;

    public PurchaseQueryRunnable(BillingLifecycle2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        List<Purchase> purchases = new ArrayList<>();
        for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
            Purchase.PurchasesResult result = owner.billingClient.queryPurchases(type);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
                purchases.addAll(result.getPurchasesList());
            }
        }
        owner.processPurchases(purchases);
    }
}

package app.billing;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;
import app.billing.purchase.PurchaseService;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Map;

/**
 * The purchase service on Play Billing. BillingLifecycle2 holds the connection and the listed
 * products; this starts the purchase flow, whose outcome reaches the callback through
 * BillingLifecycle2.listener.
 */
public class BillingLifecycle implements PurchaseService {

    public final AndroidLauncher activity;
    public final BillingLifecycle2 billing;

    public BillingLifecycle(AndroidLauncher activity, BillingLifecycle2 billing) {
        this.activity = activity;
        this.billing = billing;
    }

    @Override
    public void init() {
        billing.startConnection();
    }

    @Override
    public void purchase(String productId, PurchaseCallback callback) {
        billing.listener = callback;
        SkuDetails details = findDetails(billing.skuDetailsLiveData.getValue(), productId);
        if (details == null) {
            details = findDetails(billing.subsDetailsLiveData.getValue(), productId);
        }
        // Products the store has not listed, or a store that is not connected, fail at once.
        if (details == null || !billing.billingClient.isReady()) {
            if (callback != null) {
                callback.onFailure(new PurchaseResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "product not listed"), productId);
            }
            return;
        }
        billing.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    public static SkuDetails findDetails(Map<String, SkuDetails> details, String productId) {
        return details == null ? null : details.get(productId);
    }

    @Override
    public void clearCallback() {
        billing.listener = null;
    }

    /**
     * Restores earlier purchases by reading them from the store again.
     */
    @Override
    public void reset() {
        new Thread(new PurchaseQueryRunnable(billing)).start();
    }
}

package app.billing;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;
import app.billing.purchase.PurchaseService;
import app.chest.save.ItemWallet;
import app.offers.ShopCatalog;
import app.offers.SubscriptionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.badlogic.gdx.Gdx;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The purchase service on Play Billing. BillingLifecycle2 holds the connection and the listed
 * products; this starts the purchase flow, whose outcome reaches the callback through
 * BillingLifecycle2.listener, and grants a product once the store lists it as bought.
 */
public class BillingLifecycle implements PurchaseService {

    public final AndroidLauncher activity;
    public final BillingLifecycle2 billing;
    /** The product of the purchase flow under way, until the flow ends: bought, cancelled or failed. */
    public String pendingProductId;

    public BillingLifecycle(AndroidLauncher activity, BillingLifecycle2 billing) {
        this.activity = activity;
        this.billing = billing;
        billing.service = this;
        billing.purchasesLiveData.observe(activity, this::onPurchases);
    }

    /**
     * The store's purchases, after a purchase flow or a query. A purchase not consumed yet is the
     * product being bought: a subscription starts, anything else is granted and kept for
     * validation; it is then acknowledged and the callback told, on the game's thread.
     */
    public void onPurchases(List<Purchase> purchases) {
        final String productId = pendingProductId;
        if (productId == null || purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            final String token = purchase.getPurchaseToken();
            if (!Gdx.app.getPreferences("consumed_token_prefs").getBoolean(token, false)) {
                pendingProductId = null;
                final PurchaseCallback callback = billing.listener;
                Gdx.app.postRunnable(() -> {
                    if (Arrays.asList(ShopCatalog.subscriptionIds).contains(productId)) {
                        SubscriptionManager.getInstance().activate(token);
                    } else {
                        ItemWallet.processPurchase(ShopCatalog.findItem(productId));
                        PurchaseValidator.getInstance().pendingTokens.put(token, productId);
                        PurchaseValidator.getInstance().savePendingTokens();
                    }
                    billing.acknowledgePurchase(purchase);
                    if (callback != null) {
                        callback.onSuccess(new PurchaseResult(BillingClient.BillingResponseCode.OK, ""), productId);
                    }
                });
                return;
            }
        }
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
        pendingProductId = productId;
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

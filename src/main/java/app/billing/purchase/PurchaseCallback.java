package app.billing.purchase;

/**
 * Told how a purchase ended. The string is the product id.
 */
public interface PurchaseCallback {
    void onSuccess(PurchaseResult result, String productId);

    void onFailure(PurchaseResult result, String productId);

    void onPending(PurchaseResult result, String productId);
}

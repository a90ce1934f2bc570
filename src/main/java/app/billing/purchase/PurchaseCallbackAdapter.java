package app.billing.purchase;

/**
 * A callback that ignores every outcome; subclasses override the ones they need.
 */
public class PurchaseCallbackAdapter implements PurchaseCallback {
    @Override
    public void onSuccess(PurchaseResult result, String productId) {
    }

    @Override
    public void onFailure(PurchaseResult result, String productId) {
    }

    @Override
    public void onPending(PurchaseResult result, String productId) {
    }
}

package app.billing.purchase;

/**
 * Used when no store is installed: nothing can be bought, so every purchase fails at once.
 */
public class MockPurchaseService implements PurchaseService {
    @Override
    public void init() {
    }

    @Override
    public void purchase(String productId, PurchaseCallback callback) {
        if (callback != null) {
            callback.onFailure(new PurchaseResult(-1, "no store"), productId);
        }
    }

    @Override
    public void clearCallback() {
    }

    @Override
    public void reset() {
    }
}

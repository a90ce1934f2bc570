package app.billing.purchase;

/**
 * The store behind GameServices: init at boot, purchase from the shop, clearCallback once a
 * result was handled, reset to restore earlier purchases.
 */
public interface PurchaseService {
    void init();

    void purchase(String productId, PurchaseCallback callback);

    void clearCallback();

    void reset();
}

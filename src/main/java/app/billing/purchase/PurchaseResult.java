package app.billing.purchase;

/**
 * The store's answer to a purchase: its response code and message.
 */
public class PurchaseResult {
    public final int responseCode;
    public final String message;

    public PurchaseResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}

/*
 * Purchase callback for the spin offer. When the purchase succeeds, it runs the spin button's
 * awardPrize against the popup it was created with, which rolls and credits the prize.
 */
package lucky.spin;

import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;

public class OfferListener extends PurchaseCallbackAdapter {
    public final LuckySpinPopup.SpinButton spinButton;
    public final LuckySpinPopup popup;

    public OfferListener(LuckySpinPopup.SpinButton spinButton, LuckySpinPopup luckySpinPopup) {
        this.spinButton = spinButton;
        this.popup = luckySpinPopup;
    }

    @Override
    public void onSuccess(PurchaseResult purchaseResult, String productId) {
        this.spinButton.awardPrize(this.popup);
    }
}

/*
 * Receives the result of the subscription purchase started by SubsStartTask. Failure replaces the
 * current popup with an error ActionPopup, and success refills lives and shows ClaimVipPopup. A
 * pending result only prints to standard output.
 */
package popup.vip;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;
import app.chest.save.LivesManager;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;

public class SubsCallbackHandler implements PurchaseCallback {
    public SubsCallbackHandler(final BecomeVipPopup popup) {
    }

    @Override
    public void onPending(final PurchaseResult purchaseResult, final String s) {
        System.out.println("stop");
    }

    @Override
    public void onFailure(final PurchaseResult purchaseResult, final String s) {
        PopupManager.getInstance().replaceCurrent(new ActionPopup("error"));
    }

    @Override
    public void onSuccess(final PurchaseResult purchaseResult, final String s) {
        LivesManager.getInstance().refillLives();
        PopupManager.getInstance().replaceCurrent(new ClaimVipPopup());
    }
}

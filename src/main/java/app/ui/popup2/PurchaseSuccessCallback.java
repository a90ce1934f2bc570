/*
 * Reacts to a successful purchase by flushing pending game service events first, then dismissing
 * the ads-free popup it was created for.
 */
package app.ui.popup2;

import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.game2.GameServices;
import app.popup.booster.PopupManager;

public class PurchaseSuccessCallback extends PurchaseCallbackAdapter {
    public final AdsFreePopup popup;

    public PurchaseSuccessCallback(AdsFreePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(PurchaseResult result, String receipt) {
        GameServices.flushEvents();
        PopupManager.getInstance().dismissPopup(popup);
    }
}

/*
 * When run, tells the WeekendOfferPopup to dismiss. It then sends the item's productId through
 * GameServices.sendEvent, with a SaveCallbackListener that holds the same popup and item.
 */
package app.ui.popup2;

import app.game2.GameServices;
import app.offers.ShopItem;

public final class SubmitPurchaseTask implements Runnable {
    public final WeekendOfferPopup eventProvider;
    public final ShopItem pItem;

    public SubmitPurchaseTask(WeekendOfferPopup popup, ShopItem item) {
        this.eventProvider = popup;
        this.pItem = item;
    }

    @Override
    public final void run() {
        WeekendOfferPopup patch = this.eventProvider;
        ShopItem sku = this.pItem;
        // The popup is notified before the event is sent, so the dismissal never waits on the
        // send.
        patch.notifyDismiss();
        GameServices.sendEvent(sku.productId, new SaveCallbackListener(patch, sku));
    }
}

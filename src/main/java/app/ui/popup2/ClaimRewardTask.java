package app.ui.popup2;

import app.game2.GameServices;
import app.offers.ShopItem;

/**
 * Buy button of the ads-free popup: starts the purchase of the item; success closes the popup.
 */
public final class ClaimRewardTask implements Runnable {
    public final AdsFreePopup popup;
    public final ShopItem item;

    public ClaimRewardTask(AdsFreePopup popup, ShopItem item) {
        this.popup = popup;
        this.item = item;
    }

    @Override
    public final void run() {
        GameServices.sendEvent(item.productId, new PurchaseSuccessCallback(popup));
    }
}

/*
 * Runnable that notifies the level clear popup of its dismissal, then sends an event for the shop
 * item's product id with a listener built from the same popup and item.
 */
package app.ui.popup2;

import app.game2.GameServices;
import app.offers.ShopItem;

public final class ReloadAfterTask implements Runnable
{
    public final LevelClearPopup popup;
    public final ShopItem item;

    public ReloadAfterTask(LevelClearPopup levelClearPopup, ShopItem shopItem)
    {
        this.popup = levelClearPopup;
        this.item = shopItem;
    }

    @Override
    public final void run() {
        LevelClearPopup screen = this.popup;
        ShopItem item = this.item;
        screen.notifyDismiss();
        GameServices.sendEvent(item.productId, new LevelClearOfferListener(screen, item));
    }
}

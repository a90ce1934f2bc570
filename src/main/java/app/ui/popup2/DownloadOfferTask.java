package app.ui.popup2;

import app.game2.GameServices;
import app.offers.ShopItem;

public final class DownloadOfferTask implements Runnable {
    public final StarterOfferPopup screen;
    public final ShopItem offer;

    public DownloadOfferTask(StarterOfferPopup popup, ShopItem item) {
        this.screen = popup;
        this.offer = item;
    }

    public void run() {
        StarterOfferPopup screen = this.screen;
        ShopItem offer = this.offer;
        // Listeners are told of the dismissal before the purchase call. The listener keeps this screen and offer to
        // handle the result.
        screen.notifyDismiss();
        GameServices.sendEvent(offer.productId, new OfferPurchaseListener(screen, offer));
    }
}

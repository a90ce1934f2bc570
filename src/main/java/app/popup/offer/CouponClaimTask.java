/*
 * Runs when the coupon popup's button is pressed. It starts the coupon timer unless one was
 * already active, then clears any pending shop action and queued popups and opens the shop.
 */
package app.popup.offer;

import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopScreen;

public final class CouponClaimTask implements Runnable {

    public final DiscountCouponPopup popup;

    public CouponClaimTask(DiscountCouponPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        if (!popup.hasCoupon) {
            popup.startCouponTimer();
        }
        PendingAction.clearPending();
        PopupManager.getInstance().flushQueue();
        PopupManager.attachToStage(MainScreen.instance.overlayBottom);
        PopupManager.getInstance().showPopup(new ShopScreen());
    }
}

/*
 * Reacts to purchase callbacks. Every outcome clears the coupon event's activated flag, and
 * failure and success also flush queued game-service events. On success it additionally runs the
 * pending action, logs "Buy_Success" with the stored stage and advances the popup queue.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.race.event.DiscountCouponEventManager;
import app.popup.booster.PopupManager;
import app.game2.GameServices;
import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;
import app.network2.Bundle2;

public class PurchaseListener implements PurchaseCallback {
    public final Bundle2 stage;

    public PurchaseListener(BuyButton buyButton, Bundle2 stage) {
        this.stage = stage;
    }

    @Override
    public void onPending(PurchaseResult result, String productId) {
        DiscountCouponEventManager.getInstance().activated = false;
    }

    @Override
    public void onFailure(PurchaseResult result, String productId) {
        DiscountCouponEventManager.getInstance().activated = false;
        GameServices.flushEvents();
    }

    @Override
    public void onSuccess(PurchaseResult result, String productId) {
        DiscountCouponEventManager.getInstance().activated = false;
        GameServices.flushEvents();

        // The pending action runs before tracking and before the next popup is shown.
        PendingAction.runPending();

        MatchGame.instance.trackEvent2("Buy_Success", stage);

        PopupManager.getInstance().processNext();
    }
}

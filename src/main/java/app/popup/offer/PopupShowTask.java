package app.popup.offer;

import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;

/**
 * Given to the coupon popup's countdown label; when run, it dismisses that popup and then
 * refreshes the main screen's lower header banner.
 */
public final class PopupShowTask implements Runnable {

    public final DiscountCouponPopup popup;

    public PopupShowTask(DiscountCouponPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        PopupManager.getInstance().dismissPopup(popup);
        MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
    }
}

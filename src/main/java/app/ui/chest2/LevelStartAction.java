/*
 * Clears queued popups and closes the main panel's menus, then opens ClaimVipPopup when the
 * subscription is active or BecomeVipPopup otherwise.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.offers.SubscriptionManager;
import app.popup.booster.PopupManager;
import popup.vip.BecomeVipPopup;
import popup.vip.ClaimVipPopup;

public final class LevelStartAction implements Runnable {
    public static final LevelStartAction INSTANCE = new LevelStartAction();

    @Override
    public final void run() {
        PopupManager.getInstance().flushQueue();
        MainScreen.instance.mainPanel.closeMenus();
        if (SubscriptionManager.getInstance().active) {
            PopupManager.getInstance().showPopup(new ClaimVipPopup());
            return;
        }
        // The cast below takes current() to be the popup just shown and hands it the subscription
        // manager.
        PopupManager.getInstance().showPopup(new BecomeVipPopup());
        ((BecomeVipPopup) PopupManager.getInstance().current()).subscriptionManager = SubscriptionManager.getInstance();
    }
}

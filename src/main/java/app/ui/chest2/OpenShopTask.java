/*
 * Coin counter click handler that toggles the shop. On the main screen it closes a ShopScreen that
 * is the current popup; otherwise it clears any pending action and opens a new ShopScreen on the
 * main screen's bottom overlay. On any other screen it registers a ScreenUpdater for the counter
 * as pending and opens a ShopPopup.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.game.MatchThreeGame;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopPopup;
import app.shop.popup.ShopScreen;

import java.util.Objects;

public final class OpenShopTask implements Runnable {
    public final CoinCounter screen;

    public OpenShopTask(CoinCounter coinCounter) {
        this.screen = coinCounter;
    }

    @Override
    public final void run() {
        CoinCounter coinCounter = this.screen;
        Objects.requireNonNull(coinCounter);
        if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
            // Queue emptiness is checked first, so peekCurrent is only called when a popup is
            // present.
            if (!PopupManager.getInstance().isQueueEmpty() && PopupManager.getInstance().peekCurrent().getClass() == ShopScreen.class) {
                PopupManager.getInstance().dismissPopup(PopupManager.getInstance().peekCurrent());
            } else {
                PendingAction.clearPending();
                PopupManager.attachToStage(MainScreen.instance.overlayBottom);
                PopupManager.getInstance().showPopup(new ShopScreen());
            }
        } else {
            PendingAction.setPending(new ScreenUpdater(coinCounter));
            PopupManager.getInstance().showPopup(new ShopPopup());
        }
    }
}

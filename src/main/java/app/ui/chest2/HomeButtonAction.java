/*
 * Opens the tickets info popup; only when the current screen's class is exactly MainScreen does it
 * first flush queued popups and close the main panel's menus.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.game.MatchThreeGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.TicketsInfoPopup;

public final class HomeButtonAction implements Runnable {
    public static final HomeButtonAction INSTANCE = new HomeButtonAction();

    @Override
    public final void run() {
        if (MatchThreeGame.instance.getScreen().getClass() == MainScreen.class) {
            PopupManager.getInstance().flushQueue();
            MainScreen.instance.mainPanel.closeMenus();
        }
        PopupManager.getInstance().showPopup(new TicketsInfoPopup());
    }
}

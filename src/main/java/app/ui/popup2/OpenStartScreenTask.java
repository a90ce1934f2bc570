package app.ui.popup2;

import app.game.booster.BoosterUtil;
import app.game.popup.start.StartLevelPopup;
import app.popup.booster.PopupManager;

/**
 * Replaces the current popup with a start screen: the level start popup when PvP is active,
 * otherwise BoostPopup. It has no state, so one shared INSTANCE serves everyone.
 */
public final class OpenStartScreenTask implements Runnable {
    public static final OpenStartScreenTask INSTANCE = new OpenStartScreenTask();

    @Override
    public final void run() {
        if (BoosterUtil.isPvpActive()) {
            PopupManager.getInstance().replaceCurrent(StartLevelPopup.createStartPopup());
        } else {
            PopupManager.getInstance().replaceCurrent(new BoostPopup());
        }
    }
}

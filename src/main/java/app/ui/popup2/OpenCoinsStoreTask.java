/*
 * Shared stateless task that replaces the current popup with an exit confirmation whose action is
 * LevelExitRunnable.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class OpenCoinsStoreTask implements Runnable {

    public static final OpenCoinsStoreTask INSTANCE = new OpenCoinsStoreTask();

    public void run() {
        PopupManager.getInstance().replaceCurrent(new ExitConfirmPopup(LevelExitRunnable.INSTANCE));
    }
}

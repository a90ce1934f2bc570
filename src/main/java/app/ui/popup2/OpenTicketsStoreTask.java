/*
 * Shared stateless task that replaces the current popup with an exit confirmation whose action is
 * RestartLevelTask.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class OpenTicketsStoreTask implements Runnable {
    public static final OpenTicketsStoreTask INSTANCE = new OpenTicketsStoreTask();

    public void run() {
        PopupManager.getInstance().replaceCurrent(new ExitConfirmPopup(RestartLevelTask.INSTANCE));
    }
}

/*
 * Shared, stateless Runnable that opens a new TasksPopup through the popup manager each time it
 * runs.
 */
package app.ui.chest2;

import app.popup.booster.PopupManager;
import app.ui.popup2.TasksPopup;

public final class ShowChestRewardTask implements Runnable {

    public static final ShowChestRewardTask INSTANCE = new ShowChestRewardTask();

    @Override
    public final void run() {
        PopupManager.getInstance().showPopup(new TasksPopup());
    }
}

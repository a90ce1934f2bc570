package app.ui.popup2;

import app.chest.save.LevelProgress;
import app.ui.popup.WarningPanel;

public final class ShopClickTask implements Runnable {
    public final ExitConfirmPopup popup;

    public ShopClickTask(ExitConfirmPopup item) {
        this.popup = item;
    }

    public void run() {
        ExitConfirmPopup popup = this.popup;
        // show the warning panel once before running the exit action
        if (LevelProgress.getInstance().getMoveCount() > 0) {
            WarningPanel panel = popup.panel;
            if (!panel.shown) {
                panel.show();
                return;
            }
        }
        popup.exitAction.run();
    }
}

package app.ui.popup2;

import app.chest.save.CrownRushManager;

public final class ShopClickTask implements Runnable {
    public final ExitConfirmPopup popup;

    public ShopClickTask(ExitConfirmPopup item) {
        this.popup = item;
    }

    public void run() {
        ExitConfirmPopup popup = this.popup;
        // with crowns at stake, show the crown warning pane once before running the exit action
        if (CrownRushManager.getInstance().getCrowns() > 0) {
            SlidingPopup panel = popup.content3;
            if (!panel.hidden) {
                panel.hide();
                return;
            }
        }
        popup.exitAction.run();
    }
}

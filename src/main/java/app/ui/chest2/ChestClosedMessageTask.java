/*
 * Shows a ChestPopup with the jewel chest title, the "chestClosed" image and a description
 * formatted with the stored count each time it runs.
 */
package app.ui.chest2;

import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.ChestPopup;

public final class ChestClosedMessageTask implements Runnable {
    public final int count;

    public ChestClosedMessageTask(int count) {
        this.count = count;
    }

    @Override
    public final void run() {
        int count = this.count;
        String title = MatchGame.getDisplayText("jewel_chest_popup_title");
        String text = MatchGame.format("jewel_chest_popup_desc", count);
        PopupManager.getInstance().showPopup(new ChestPopup(title, "chestClosed", text));
    }
}

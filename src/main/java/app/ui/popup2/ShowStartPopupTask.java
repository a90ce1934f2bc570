package app.ui.popup2;

import app.popup.booster.PopupManager;
import app.game.popup.start.StartLevelPopup;

/**
 * Runnable that immediately opens the level start popup.
 *
 * The task constructs the start level popup through
 * {@link StartLevelPopup#createStartPopup()}
 * and submits it to {@link PopupManager}.
 */
public final class ShowStartPopupTask implements Runnable {

    /**
     * This instance holds no state. Each run builds a new start popup.
     */
    public static final ShowStartPopupTask instance =
            new ShowStartPopupTask();

    @Override
    public final void run() {

        PopupManager.getInstance().showPopup(StartLevelPopup.createStartPopup());
    }
}

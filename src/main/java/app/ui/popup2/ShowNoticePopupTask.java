package app.ui.popup2;

import app.popup.booster.PopupManager;

import java.util.Objects;

/**
 * Dismisses the given PauseMenuPopup; a null popup fails before the manager is called.
 */
public final class ShowNoticePopupTask implements Runnable {
    public final PauseMenuPopup piece;

    public ShowNoticePopupTask(PauseMenuPopup fragment) {
        this.piece = fragment;
    }

    @Override
    public final void run() {
        PauseMenuPopup screen = this.piece;
        Objects.requireNonNull(screen);
        PopupManager.getInstance().dismissPopup(screen);
    }
}

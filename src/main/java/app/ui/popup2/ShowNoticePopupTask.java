package app.ui.popup2;

import app.popup.booster.PopupManager;

import java.util.Objects;

/**
 * Dismisses the given NoticePopup; a null popup fails before the manager is called.
 */
public final class ShowNoticePopupTask implements Runnable {
    public final NoticePopup piece;

    public ShowNoticePopupTask(NoticePopup fragment) {
        this.piece = fragment;
    }

    @Override
    public final void run() {
        NoticePopup screen = this.piece;
        Objects.requireNonNull(screen);
        PopupManager.getInstance().dismissPopup(screen);
    }
}

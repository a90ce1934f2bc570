/*
 * Closes the QuitPopup it was created with by asking PopupManager to dismiss it; it throws
 * NullPointerException at once if it was built with null.
 */
package app.game.popup.start;

import app.popup.booster.PopupManager;

import java.util.Objects;

public final class PopupPushTask implements Runnable {
    public final QuitPopup popup;

    public PopupPushTask(QuitPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        final QuitPopup quitPopup = popup;
        Objects.requireNonNull(quitPopup);
        PopupManager.getInstance().dismissPopup(quitPopup);
    }
}

package app.ui.popup2;

/**
 * Login from the lose-progress warning: once every popup is closed, reports the accept to the
 * connect listener.
 */
public final class LeaveLevelRunnable implements Runnable {
    public final LoseProgressWarningPopup popup;

    public LeaveLevelRunnable(LoseProgressWarningPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.callback.onAccept();
    }
}

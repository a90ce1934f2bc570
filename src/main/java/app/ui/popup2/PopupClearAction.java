package app.ui.popup2;

/**
 * When run, clears the popup's dismissed flag.
 */
public final class PopupClearAction implements Runnable {
    public final Popup screen;

    public PopupClearAction(Popup castHandler) {
        this.screen = castHandler;
    }

    @Override
    public final void run() {
        this.screen.dismissed = false;
    }
}

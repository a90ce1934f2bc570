/*
 * Runnable that, when run, sets the dismissed flag of the AbstractPopup given at construction back
 * to false.
 */
package app.ui.popup2;

import app.popup.booster.AbstractPopup;

public final class PopupClearAction implements Runnable {
    public final AbstractPopup screen;

    public PopupClearAction(AbstractPopup castHandler) {
        this.screen = castHandler;
    }

    @Override
    public final void run() {
        this.screen.dismissed = false;
    }
}

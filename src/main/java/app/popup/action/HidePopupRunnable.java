/*
 * Clears the popup's dismissed flag; ActionPopup.dismiss runs it first in its closing sequence.
 */
package app.popup.action;

public final class HidePopupRunnable implements Runnable {
    public final ActionPopup popup;

    public HidePopupRunnable(ActionPopup action) {
        this.popup = action;
    }

    @Override
    public final void run() {
        popup.dismissed = false;
    }
}

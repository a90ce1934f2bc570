/*
 * Clears the popup's dismissed flag after the dismiss delay, before the popup is removed.
 */
package lucky.spin;

public final class BusyFlagResetTask implements Runnable {
    public final LuckySpinPopup popup;

    public BusyFlagResetTask(LuckySpinPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        this.popup.dismissed = false;
    }
}

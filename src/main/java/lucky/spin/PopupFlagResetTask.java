/*
 * Clears the popup's shown flag; enter queues it after the content fade-in ends.
 */
package lucky.spin;

public final class PopupFlagResetTask implements Runnable {
    public final LuckySpinPopup popup;

    public PopupFlagResetTask(LuckySpinPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        this.popup.shown = false;
    }
}

/*
 * Clears the dismissed flag on the given lose-progress warning popup when run.
 */
package app.ui.popup2;

public final class ResetFlagTask2 implements Runnable {
    public final LoseProgressWarningPopup target;

    @Override
    public final void run() {
        this.target.dismissed = false;
    }

    public ResetFlagTask2(final LoseProgressWarningPopup target) {
        this.target = target;
    }
}

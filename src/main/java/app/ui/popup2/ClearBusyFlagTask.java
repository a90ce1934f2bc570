/*
 * Runnable that, when run, sets the shown flag of the WoodenPopup given at construction to false.
 */
package app.ui.popup2;

public final class ClearBusyFlagTask implements Runnable {
    public final WoodenPopup control;

    public ClearBusyFlagTask(WoodenPopup abstractScreen) {
        this.control = abstractScreen;
    }

    @Override
    public final void run() {
        this.control.shown = false;
    }
}

/*
 * Runnable that, when run, clears the dimmer of the VictoryPopup given at construction.
 */
package app.ui.popup2;

public final class ClearListAction implements Runnable {
    public final VictoryPopup popup;

    public ClearListAction(VictoryPopup grid) {
        this.popup = grid;
    }

    @Override
    public final void run() {
        this.popup.dimmer.clear();
    }
}

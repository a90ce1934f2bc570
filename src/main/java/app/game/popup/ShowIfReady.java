/*
 * Runs the overlay's finish only while it is waiting for the board and not yet completed;
 * otherwise the run does nothing.
 */
package app.game.popup;

public final class ShowIfReady implements Runnable {
    final VictoryOverlay overlay;

    ShowIfReady(VictoryOverlay popup) {
        this.overlay = popup;
    }

    @Override
    public void run() {
        VictoryOverlay show = this.overlay;
        boolean canShow = show.waitingForBoard && !show.completed;
        FinishAction fallback = new FinishAction(show);
        if (canShow) {
            fallback.run();
        }
    }
}

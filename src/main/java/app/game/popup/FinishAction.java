/*
 * Lets VictoryOverlay.finish() run as an action step or be called by ShowIfReady.
 */
package app.game.popup;

public final class FinishAction implements Runnable {
    final VictoryOverlay overlay;

    FinishAction(VictoryOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.finish();
    }
}

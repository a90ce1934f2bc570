/*
 * Action step that, when run, attaches a new LowMovesChecker listener to the given VictoryOverlay.
 */
package app.game.popup;

public final class AddListenerAction implements Runnable {
    final VictoryOverlay overlay;

    AddListenerAction(VictoryOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.addListener(new LowMovesChecker(this.overlay));
    }
}

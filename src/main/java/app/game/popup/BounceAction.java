/*
 * When run, queues on the overlay's victoryAnim a 0.1-second fade-in that starts after a
 * 0.03-second delay.
 */
package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BounceAction implements Runnable {
    final VictoryOverlay overlay;

    BounceAction(VictoryOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.victoryAnim.addAction(
                Actions.delay(0.03f, Actions.fadeIn(0.1f)));
    }
}

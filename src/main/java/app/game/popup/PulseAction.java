package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;

public final class PulseAction implements Runnable {
    final VictoryOverlay overlay;
    final int index;

    PulseAction(VictoryOverlay overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }

    @Override
    public void run() {
        SoundManager.play(90);
        // The index must be a valid position in overlay.fireworks, or the array access throws.
        this.overlay.fireworks[this.index].addAction(Actions.delay(0.03f, Actions.fadeIn(0.1f)));
    }
}

package app.game.popup;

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
        // The index must be a valid position in overlay.icons, or the array access throws.
        this.overlay.icons[this.index].addAction(c.b.a.f_2.W0(0.03f, c.b.a.f_2.Z0(0.1f)));
    }
}

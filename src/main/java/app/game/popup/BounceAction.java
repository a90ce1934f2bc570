package app.game.popup;

public final class BounceAction implements Runnable {
    final VictoryOverlay overlay;

    BounceAction(VictoryOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // The same action chain as PulseAction, applied to the victory animation instead of an
        // icon.
        this.overlay.victoryAnim.addAction(
                c.b.a.f_2.W0(0.03f, c.b.a.f_2.Z0(0.1f)));
    }
}

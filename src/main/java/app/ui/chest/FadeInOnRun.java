package app.ui.chest;

public final class FadeInOnRun implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        // Start callback of the reward chest. It queues a 0.3 second eased action, then another.
        owner.overlay.addAction(c.b.a.f_2.i2(c.b.a.f_2.c1(0.3F, c.b.a.u.f_2.d), c.b.a.f_2.a2()));
    }

    public FadeInOnRun(ChestOverlay owner) {
        this.owner = owner;
    }
}

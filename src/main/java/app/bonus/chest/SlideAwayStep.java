package app.bonus.chest;

import app.ui.chest2.ChestBar;

/**
 * Uses the offsets of SlideOutStep with the signs swapped. Unlike SlideOutStep, panel is not
 * checked for null.
 */
public final class SlideAwayStep implements Runnable {
    public final ChestBar panel;

    public SlideAwayStep(ChestBar panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        ChestBar panel = this.panel;
        panel.jewelChest.addAction(c.b.a.f_2.M1(300.0F, 0.0F, 0.25F, c.b.a.u.f_2.t));
        panel.starChest.addAction(c.b.a.f_2.M1(-300.0F, 0.0F, 0.25F, c.b.a.u.f_2.t));
    }
}

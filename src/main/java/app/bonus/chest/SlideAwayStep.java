/*
 * When run, the chest bar's jewel chest moves 300 units right and its star chest 300 units left,
 * both over 0.25 seconds.
 */
package app.bonus.chest;

import app.ui.chest2.ChestBar;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SlideAwayStep implements Runnable {
    public final ChestBar panel;

    public SlideAwayStep(ChestBar panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        ChestBar panel = this.panel;
        // These offsets are the exact opposite of those in SlideOutStep, so running both brings
        // each chest back to its starting position.
        panel.jewelChest.addAction(Actions.moveBy(300.0F, 0.0F, 0.25F, Interpolation.pow4Out));
        panel.starChest.addAction(Actions.moveBy(-300.0F, 0.0F, 0.25F, Interpolation.pow4Out));
    }
}

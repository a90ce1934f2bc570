/*
 * This step starts a two-stage exit. It slides the chest bar's chests outward and lifts the
 * mission bar, skipping either one if null. It then schedules SlideInFinish on the layout, which
 * moves the panels away and finally hides the actors.
 */
package app.bonus.chest;

import app.ui.chest2.ChestBar;
import app.ui.chest2.EventPanelGroup;
import app.ui.chest2.MissionProgressBar;
import app.ui.chest2.PanelLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SlideOutStep implements Runnable {
    public final ChestBar left;
    public final MissionProgressBar center;
    public final PanelLayout root;
    public final EventPanelGroup screen;
    public final Runnable onDone;

    public SlideOutStep(ChestBar left, MissionProgressBar center, PanelLayout root, EventPanelGroup screen, Runnable onDone) {
        this.left = left;
        this.center = center;
        this.root = root;
        this.screen = screen;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        ChestBar left = this.left;
        MissionProgressBar center = this.center;
        PanelLayout root = this.root;
        EventPanelGroup screen = this.screen;
        Runnable onDone = this.onDone;
        float delay = 0.0F;
        // A null chest bar is skipped and leaves the delay at zero, so SlideInFinish is queued at
        // once.
        if (left != null) {
            left.jewelChest.addAction(Actions.moveBy(-300.0F, 0.0F, 0.25F, Interpolation.pow4Out));
            left.starChest.addAction(Actions.moveBy(300.0F, 0.0F, 0.25F, Interpolation.pow4Out));
            // At 0.1 seconds this delay is shorter than the 0.25 second slide, so the panels start
            // moving while the chests are still travelling.
            delay = 0.1F;
        }

        if (center != null) {
            // The lift is twice the height of the main screen's bottom-bar lower panel, not the
            // mission bar's own height.
            center.addAction(Actions.moveBy(0.0F, 2.0F * MainScreen.instance.bottomBar.lowerPanel.getHeight(), 0.25F, Interpolation.smoother));
        }

        // the panels are closed only after the chest bar had time to start sliding away
        root.addAction(Actions.delay(delay, Actions.run(new SlideInFinish(root, left, center, screen, onDone))));
    }
}

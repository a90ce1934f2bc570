/*
 * The layout's upper panel moves up and its lower panel moves down over 0.25 seconds.
 * HideActorsThenRun is then run with the chest bar, mission bar, event panel, layout and
 * completion callback. SlideOutStep schedules this as the second stage, after it has moved the
 * chest bar and mission bar.
 */
package app.bonus.chest;

import app.ui.chest2.ChestBar;
import app.ui.chest2.EventPanelGroup;
import app.ui.chest2.MissionProgressBar;
import app.ui.chest2.PanelLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SlideInFinish implements Runnable {
    public final PanelLayout root;
    public final ChestBar leftPanel;
    public final MissionProgressBar topPanel;
    public final EventPanelGroup bottomPanel;
    public final Runnable onDone;

    public SlideInFinish(PanelLayout root, ChestBar leftPanel, MissionProgressBar topPanel, EventPanelGroup bottomPanel, Runnable onDone) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        PanelLayout root = this.root;
        ChestBar leftPanel = this.leftPanel;
        MissionProgressBar topPanel = this.topPanel;
        EventPanelGroup bottomPanel = this.bottomPanel;
        Runnable onDone = this.onDone;
        // When scheduled by SlideOutStep, leftPanel and topPanel may be null, because that step
        // checks them for null. They are passed on as they are.
        HideActorsThenRun hideActorsThenRun = new HideActorsThenRun(leftPanel, topPanel, bottomPanel, root, onDone);
        // upper panel moves up and lower panel moves down, each by twice its own height
        root.upperPanel.addAction(Actions.moveBy(0.0F, 2.0F * root.upperPanel.getHeight(), 0.25F, Interpolation.smoother));
        root.lowerPanel.addAction(Actions.moveBy(0.0F, -2.0F * root.lowerPanel.getHeight(), 0.25F, Interpolation.smoother));
        // The delay matches the 0.25 second move duration, so HideActorsThenRun runs only after
        // both panels have finished moving.
        root.addAction(Actions.delay(0.25F, Actions.run(hideActorsThenRun)));
    }
}

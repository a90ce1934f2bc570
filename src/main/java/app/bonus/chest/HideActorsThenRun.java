/*
 * Hides a group of chest event actors and then runs an optional follow-up, as a Runnable that can
 * be queued for later. The chest bar and mission bar may be null and are then skipped. The event
 * panel and layout must be non-null, or run throws before the callback.
 */
package app.bonus.chest;

import app.ui.chest2.ChestBar;
import app.ui.chest2.EventPanelGroup;
import app.ui.chest2.MissionProgressBar;
import app.ui.chest2.PanelLayout;

public final class HideActorsThenRun implements Runnable {
    public final ChestBar chestBar;
    public final MissionProgressBar missionProgressBar;
    public final EventPanelGroup eventPanelGroup;
    public final PanelLayout panelLayout;
    public final Runnable onComplete;

    @Override
    public final void run() {
        if (chestBar != null) {
            chestBar.setVisible(false);
        }
        if (missionProgressBar != null) {
            missionProgressBar.setVisible(false);
        }
        eventPanelGroup.setVisible(false);
        panelLayout.setVisible(false);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public HideActorsThenRun(ChestBar chestBar, MissionProgressBar missionBar, EventPanelGroup eventPanel, PanelLayout panelLayout, Runnable runnable) {
        this.chestBar = chestBar;
        this.missionProgressBar = missionBar;
        this.eventPanelGroup = eventPanel;
        this.panelLayout = panelLayout;
        this.onComplete = runnable;
    }
}

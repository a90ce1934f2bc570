/*
 * After a popup is dismissed, marks the owning mission handler inactive and restarts its mission
 * in its background mode with -1 and true. It then resets the main screen's header panel and that
 * panel's main panel.
 */
package app.events;

import app.bonus.chest.MainScreen;
import app.ui.popup2.DismissablePopup;

public final class PopupDismissCallback implements DismissablePopup.DismissListener {
    public final MissionQueueHandler owner;

    @Override
    public final void onDismissed() {
        this.owner.active = false;
        this.owner.startMission(this.owner.backgroundMode, -1, true);
        MainScreen.instance.headerPanel.reset();
        MainScreen.instance.headerPanel.mainPanel.reset();
    }

    public PopupDismissCallback(MissionQueueHandler owner) {
        this.owner = owner;
    }
}

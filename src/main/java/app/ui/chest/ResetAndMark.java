/*
 * Resets the header area button and sets the owner's triggered flag. ScheduleStateReset passes it
 * to slideIn.
 */
package app.ui.chest;

import app.bonus.chest.MainScreen;

public final class ResetAndMark implements Runnable {
    public final AreaChestAction owner;

    @Override
    public final void run() {
        MainScreen.instance.headerPanel.areaButton.reset();
        this.owner.triggered = true;
    }

    public ResetAndMark(AreaChestAction owner) {
        this.owner = owner;
    }
}

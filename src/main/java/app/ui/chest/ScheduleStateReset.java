/*
 * Installed by ApplyNextState as the chest's onFinish after a single-slot replay; passes
 * ResetAndMark to MainScreen.slideIn.
 */
package app.ui.chest;

import app.bonus.chest.MainScreen;

public final class ScheduleStateReset implements Runnable {
    public final AreaChestAction owner;

    @Override
    public final void run() {
        MainScreen.instance.slideIn(new ResetAndMark(this.owner));
    }

    public ScheduleStateReset(AreaChestAction owner) {
        this.owner = owner;
    }
}

/*
 * Installed as the chest's onFinish for the full replay; passes RewardFlyAnimation to
 * MainScreen.slideIn.
 */
package app.ui.chest;

import app.bonus.chest.MainScreen;

public final class ScheduleRewardFlyover implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        MainScreen.instance.slideIn(new RewardFlyAnimation(this.owner));
    }

    public ScheduleRewardFlyover(ChestOverlay owner) {
        this.owner = owner;
    }
}

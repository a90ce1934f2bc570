/*
 * Resets the header's progress bar, advances the controller's queue and then detaches the reward
 * item. Unlike the two reset tasks, this one calls the bar without a null check, so the header
 * must already hold one.
 */
package app.mission.action;

import app.bonus.chest.MainScreen;
import app.ui.chest2.MissionRewardItem;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ResetAndRemoveTask implements Runnable {
    public final MissionRewardController instance;
    public final MissionRewardItem rewardItem;
    public ResetAndRemoveTask(MissionRewardController activity, MissionRewardItem rewardViewItem) {
        this.instance = activity;
        this.rewardItem = rewardViewItem;
    }

    @Override
    public final void run() {
        MissionRewardController task = this.instance;
        Actor actor = this.rewardItem;

        MainScreen.instance.headerPanel.animatedBackground.reset();
        task.processQueue();

        actor.remove();
    }
}

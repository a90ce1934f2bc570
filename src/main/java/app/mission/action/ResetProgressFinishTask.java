/*
 * Collects the mission reward, resets the header progress bar when one exists and asks the
 * controller to queue further rewards. ItemAnimationTask passes it to the chest animation as the
 * finishing step.
 */
package app.mission.action;

import app.bonus.chest.MainScreen;
import app.events.MissionQueueHandler;
import app.ui.chest2.MissionProgressBar;

public final class ResetProgressFinishTask implements Runnable {
    public final MissionRewardController instance;
    public ResetProgressFinishTask(MissionRewardController controller) { instance = controller; }

    @Override
    public final void run() {
        MissionQueueHandler.getInstance().collectMissionReward();
        MissionProgressBar progressBar = MainScreen.instance.headerPanel.animatedBackground;
        if (progressBar != null) {
            progressBar.reset();
        }
        instance.queueRewards();
    }
}

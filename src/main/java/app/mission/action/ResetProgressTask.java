/*
 * Collects the mission reward, resets the header progress bar if one is present, and queues
 * further rewards. MoveWithPathTask runs it after the flying item has faded and shrunk.
 */
package app.mission.action;

import app.bonus.chest.MainScreen;
import app.events.MissionQueueHandler;
import app.ui.chest2.MissionProgressBar;

public final class ResetProgressTask implements Runnable {
    public final MissionRewardController instance;
    public ResetProgressTask(MissionRewardController activity) { this.instance = activity; }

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

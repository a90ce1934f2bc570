/*
 * Bonus action that ignores quantity. It starts a lives timer of 3,600,000 ms (one hour), adds an
 * idle task, refreshes audio, and resets the scheduler's timestamp, start time and skip flag.
 */
package app.dailybonus.ui;

import app.chest.save.LivesManager;
import app.game.meta.TaskScheduler;

public final class TimerResetHandler implements BonusItem.BonusAction {

    public final static TimerResetHandler INSTANCE = new TimerResetHandler();

    @Override
    public final void apply(int quantity) {
        LivesManager.getInstance().startTimer(3600000L);
        TaskScheduler.addIdleTask();
        TaskScheduler.audioManager.refresh();
        TaskScheduler.timeStamp = 0L;
        TaskScheduler.startTime = 3600000L;
        TaskScheduler.canSkip = false;
    }
}

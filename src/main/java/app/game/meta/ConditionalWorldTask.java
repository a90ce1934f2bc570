/*
 * A DelayedWorldTask whose popup is shown only while TaskScheduler.idleReady is true. When that
 * flag is false, nothing is shown and isComplete returns true at once, so the task never waits.
 */
package app.game.meta;

import app.popup.booster.PopupManager;
import app.ui.popup2.PopupBase;

public class ConditionalWorldTask extends DelayedWorldTask {
    public ConditionalWorldTask(PopupBase world, int delay) {
        super(world, delay);
    }

    @Override
    public void finish2() {
        if (TaskScheduler.idleReady) {
            PopupManager.getInstance().showPopup(this.world);
        }
    }

    @Override
    public boolean isComplete() {
        return !TaskScheduler.idleReady || this.world.finished;
    }
}

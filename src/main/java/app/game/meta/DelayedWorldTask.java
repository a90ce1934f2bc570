/*
 * Wraps a popup as a task: finish2 shows it through PopupManager, and isComplete stays false until
 * the popup's finished flag is set. getPriority returns delay, which is 300 unless the constructor
 * is given one. start is overridden, so this task is not freed to a pool.
 */
package app.game.meta;

import app.popup.booster.PopupManager;
import app.ui.popup2.PopupBase;

public class DelayedWorldTask extends BaseTask {
    public PopupBase world;
    public int delay = 300;

    public DelayedWorldTask(PopupBase popup) {
        this.world = popup;
    }

    public DelayedWorldTask(PopupBase popup, int delay) {
        this.world = popup;
        this.delay = delay;
    }

    @Override
    public void start() {
    }

    @Override
    public int getPriority() {
        return this.delay;
    }

    @Override
    public void reset() {
    }

    @Override
    public void finish2() {
        PopupManager.getInstance().showPopup(this.world);
    }

    @Override
    public boolean isComplete() {
        return this.world.finished;
    }
}

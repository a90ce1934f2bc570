/*
 * Per-item star chest callback that plays sound 100 with no volume argument. It adds one to
 * TaskScheduler.boosterCount and to the chest widget's count, then calls release on the task's
 * timer with the stored index. A null task fails in requireNonNull before anything changes.
 */
package app.game.meta;

import app.audio.SoundManager;
import app.ui.chest2.ChestWidget2;

import java.util.Objects;

public final class ItemClaimRunnable implements Runnable {
    public final StarChestRewardTask task;
    public final ChestWidget2 chest;
    public final int index;

    public ItemClaimRunnable(StarChestRewardTask instance, ChestWidget2 starChest, int i) {
        this.task = instance;
        this.chest = starChest;
        this.index = i;
    }

    @Override
    public final void run() {
        StarChestRewardTask task = this.task;
        ChestWidget2 chest = this.chest;
        int i = this.index;
        Objects.requireNonNull(task);
        SoundManager.play(100);
        TaskScheduler.boosterCount++;
        chest.addToCount(1);
        task.timer.release(i);
    }
}

/*
 * Callback for one item landing in the star chest. It plays sound 100 with volume argument 1.1,
 * adds one to both TaskScheduler.boosterCount and the chest widget's count, and calls release on
 * the task's timer with the stored index. requireNonNull stops a missing task before any side
 * effect.
 */
package app.game.meta;

import app.audio.SoundManager;
import app.ui.chest2.ChestWidget2;

import java.util.Objects;

public final class ItemClaimChimeRunnable implements Runnable {
    public final StarChestRewardTask task;
    public final ChestWidget2 chest;
    public final int index;

    public ItemClaimChimeRunnable(StarChestRewardTask instance, ChestWidget2 starChest, int i) {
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
        SoundManager.playWithVolume(100, 1.1F);
        TaskScheduler.boosterCount++;
        chest.addToCount(1);
        task.timer.release(i);
    }
}

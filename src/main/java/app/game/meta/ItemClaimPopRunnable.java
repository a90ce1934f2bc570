package app.game.meta;

import app.audio.SoundManager;
import app.chest2.StarChest;

import java.util.Objects;

public final class ItemClaimPopRunnable implements Runnable {
    public final StarChestRewardTask task;
    public final StarChest chest;
    public final int index;

    public ItemClaimPopRunnable(StarChestRewardTask instance, StarChest starChest, int i) {
        this.task = instance;
        this.chest = starChest;
        this.index = i;
    }

    /**
     * Same as ItemClaimRunnable except for the second playWithVolume argument: one reward step for
     * slot index.
     */
    @Override
    public final void run() {
        StarChestRewardTask task = this.task;
        StarChest chest = this.chest;
        int i = this.index;
        // A null task fails here, before any sound or count change.
        Objects.requireNonNull(task);
        SoundManager.playWithVolume(100, 1.05F);
        TaskScheduler.boosterCount++;
        chest.addToCount(1);
        task.timer.complete(i);
    }
}

/*
 * Sets its WorldUnlockTask's unlocked flag, which is what that task's isComplete reports; it runs
 * near the end of the banner animation.
 */
package app.game.meta;

public final class FlagSetRunnable implements Runnable {
    public final WorldUnlockTask task;

    public FlagSetRunnable(WorldUnlockTask instance) {
        this.task = instance;
    }

    @Override
    public final void run() {
        this.task.unlocked = true;
    }
}

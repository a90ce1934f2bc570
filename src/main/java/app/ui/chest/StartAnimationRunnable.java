/*
 * Starts the full replay after the slide-out. onFinish becomes ScheduleRewardFlyover, the chest
 * enters full mode with 0.5 s slot gaps, the item actors go back to looping idle, and both flag
 * sets are copied from itemFlags.
 */
package app.ui.chest;

public final class StartAnimationRunnable implements Runnable {
    public final ChestOverlay owner;
    public final ChestAnimationActor chest;

    @Override
    public final void run() {
        ScheduleRewardFlyover next = new ScheduleRewardFlyover(this.owner);
        this.chest.onFinish = next;
        this.chest.fullAnimation = true;
        this.chest.timeScale = 0.5F;

        for (int i = 0; i < this.chest.itemActors.size(); ++i) {
            this.chest.itemActors.get(i).animState.clearTracks();
            AreaActor item = this.chest.itemActors.get(i);
            String anim = this.chest.getIdleAnim();
            item.animState.addAnimation(0, anim, true, 0.0F);
        }

        // Replay every item that is already unlocked.
        this.chest.counterFlags.bits = this.chest.itemFlags.bits;
        this.chest.bonusFlags.bits = this.chest.itemFlags.bits;
        this.chest.stepIndex = 0;
        this.chest.playNextStep();
        // With nothing flagged, playNextStep starts nothing, waitCount stays 0 and no completion
        // will come, so the next step runs directly. This check needs waitCount to be 0 on entry.
        if (this.chest.waitCount == 0) {
            next.run();
        }
    }

    public StartAnimationRunnable(ChestOverlay owner, ChestAnimationActor chest) {
        this.owner = owner;
        this.chest = chest;
    }
}

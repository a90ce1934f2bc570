/*
 * Runs the chest's onFinish, read when this runs. complete schedules it 0.5 s after a full replay.
 */
package app.ui.chest;

public final class RunPendingCallbackSecond implements Runnable {
    public final ChestAnimationActor owner;

    @Override
    public final void run() {
        owner.onFinish.run();
    }

    public RunPendingCallbackSecond(ChestAnimationActor owner) {
        this.owner = owner;
    }
}

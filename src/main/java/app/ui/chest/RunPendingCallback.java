/*
 * Runs the chest's onFinish, read when this runs. complete schedules it 0.7 s after a single-slot
 * sequence.
 */
package app.ui.chest;

public final class RunPendingCallback implements Runnable {
    public final ChestAnimationActor owner;

    @Override
    public final void run() {
        owner.onFinish.run();
    }

    public RunPendingCallback(ChestAnimationActor owner) {
        this.owner = owner;
    }
}

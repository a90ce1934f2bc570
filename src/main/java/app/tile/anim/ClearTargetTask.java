/*
 * Runnable that clears a pulse animator's scaleAction; it runs as the last step of the pulse
 * sequence.
 */
package app.tile.anim;

public final class ClearTargetTask implements Runnable {
    private final PulseAnimator target;
    public void run() {
        this.target.scaleAction = null;
    }
    public ClearTargetTask(PulseAnimator behavior) {
        this.target = behavior;
    }
}

package app.vallevio.tutorial;

import app.game.animation.state.AnimationState;

/**
 * Last step of the TutorialStepAction sequence; it passes index to pool.release once the animation ends.
 */
public final class TutorialStepRunnable implements Runnable {
    public final AnimationState step;
    public final int index;

    @Override
    public final void run() {
        this.step.pool.release(this.index);
    }

    public TutorialStepRunnable(AnimationState step, int index) {
        this.step = step;
        this.index = index;
    }
}

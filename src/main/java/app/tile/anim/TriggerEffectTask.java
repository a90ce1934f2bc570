/*
 * Runnable that PulseAnimator runs mid-pulse. When soundEnabled is on, it casts the tile's drawer
 * to FlashEffect and starts a reversed flash, which plays no sound.
 */
package app.tile.anim;

import app.game.GameConstants;
import app.tile.effect.FlashEffect;

public final class TriggerEffectTask implements Runnable {
    private final PulseAnimator target;
    public void run() {
        PulseAnimator behavior = this.target;
        if (GameConstants.soundEnabled) {
            ((FlashEffect) behavior.tile.drawer).flash(false);
        }
    }
    public TriggerEffectTask(PulseAnimator behavior) {
        this.target = behavior;
    }
}

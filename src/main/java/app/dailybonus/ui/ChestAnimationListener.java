/*
 * Listens to chest animations: when "chestOpening" completes, track 0 switches to the looping
 * "chestIdleOpen", so the chest stays open rather than ending on its last frame.
 */
package app.dailybonus.ui;

import com.esotericsoftware.spine.AnimationState;

public class ChestAnimationListener extends AnimationState.AnimationStateAdapter {
    public final BonusChest chest;

    public ChestAnimationListener(BonusChest owner) {
        chest = owner;
    }

    @Override
    public void complete(final AnimationState.TrackEntry entry) {
        if (entry.getAnimation().getName().equals("chestOpening")) {
            chest.animationState.setAnimation(0, "chestIdleOpen", true);
        }
    }
}

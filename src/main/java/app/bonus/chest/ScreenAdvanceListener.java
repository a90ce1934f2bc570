/*
 * Reward-animation callback for a LevelScreen that activates the finished step in the screen's
 * game world.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;
import app.network2.Callback0;

/**
 * Advances screen to next step and invokes callback.
 */
public final class ScreenAdvanceListener implements RewardAnimator.Callback {
   public final LevelScreen screen;
   public final Callback0 callback;

   public ScreenAdvanceListener(final LevelScreen screen, final Callback0 callback) {
      this.screen = screen;
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      LevelScreen screen = this.screen;
      Callback0 callback = this.callback;
      // Activation comes first, so the callback runs with the step already applied.
      screen.gameWorld.tryActivate(step);
      callback.invoke();
   }
}

/*
 * Reward-animation callback for a TutorialGameScreen that activates the finished step on its
 * board.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;
import app.network2.Callback0;

/**
 * Activates the board step and invokes callback.
 */
public final class ScreenTransitionListener implements RewardAnimator.Callback {
   public final TutorialGameScreen screen;
   public final Callback0 callback;

   public ScreenTransitionListener(final TutorialGameScreen screen, final Callback0 callback) {
      this.screen = screen;
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      TutorialGameScreen screen = this.screen;
      Callback0 callback = this.callback;
      // The board step is activated before the callback, so the callback sees it already applied.
      screen.board.tryActivate(step);
      callback.invoke();
   }
}

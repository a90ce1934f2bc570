/*
 * Reward-animation callback for a TutorialGameScreen that activates the finished step on the
 * screen's board.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;
import app.network2.Callback0;

/**
 * Steps a screen and invokes callback.
 */
public final class ScreenStepListener implements RewardAnimator.Callback {
   public final TutorialGameScreen screen;
   public final Callback0 callback;

   public ScreenStepListener(final TutorialGameScreen screen, final Callback0 callback) {
      this.screen = screen;
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      TutorialGameScreen screen = this.screen;
      Callback0 callback = this.callback;
      // Activation comes first, so the callback runs with the step already applied.
      screen.board.tryActivate(step);
      callback.invoke();
   }
}

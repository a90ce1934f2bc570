/*
 * Reward-animation callback that ignores the step number and only invokes the stored callback.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;
import app.network2.Callback0;

/**
 * Invokes callback after screen step.
 */
public final class IntInvokeListener implements RewardAnimator.Callback {
   public final Callback0 callback;

   public IntInvokeListener(final Callback0 callback) {
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      callback.invoke();
   }
}

/*
 * Reward-animation callback that ignores the step number and only invokes the stored callback.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;
import app.network2.Callback0;

/**
 * Invokes callback on screen step.
 */
public final class SimpleInvokeListener implements RewardAnimator.Callback {
   public final Callback0 callback;

   public SimpleInvokeListener(final Callback0 callback) {
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      this.callback.invoke();
   }
}

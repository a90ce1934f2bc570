/*
 * Reward-animation callback that ignores the step and calls finishLevel on the stored screen's
 * board.
 */
package app.bonus.chest;

import app.game.popup.RewardAnimator;

/**
 * Finishes level.
 */
public final class PlayerSpawnListener implements RewardAnimator.Callback {
   public final TutorialGameScreen screen;

   public PlayerSpawnListener(final TutorialGameScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onDone(final int step) {
      this.screen.board.finishLevel();
   }
}

/*
 * Runnable bound to one gem; running it marks that gem as pending removal.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public final class SetVisibleTask implements Runnable {
   public final Gem target;

   @Override
   public final void run() {
      this.target.setPendingRemoval(true);
   }

   public SetVisibleTask(Gem gem) {
      this.target = gem;
   }
}

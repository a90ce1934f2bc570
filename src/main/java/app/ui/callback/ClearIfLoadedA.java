/*
 * Clears the target gem's data piece through ClearFlagA, but only when the gem's data is non-null.
 * A gem without data is left unchanged instead of being dereferenced.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public final class ClearIfLoadedA implements Runnable {
   public final Gem target;

   @Override
   public final void run() {
      Gem gem = this.target;
      boolean hasData;
      if (gem.data != null) {
         hasData = true;
      } else {
         hasData = false;
      }

      ClearFlagA clearTask = new ClearFlagA(gem);
      if (hasData) {
         clearTask.run();
      }

   }

   public ClearIfLoadedA(Gem gem) {
      this.target = gem;
   }
}

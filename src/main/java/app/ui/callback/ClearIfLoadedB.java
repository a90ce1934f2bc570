/*
 * Clears the target gem's data piece through ClearFlagB, but only when the gem's data is non-null.
 * A gem without data is left unchanged instead of being dereferenced.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public final class ClearIfLoadedB implements Runnable {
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

      ClearFlagB clearTask = new ClearFlagB(gem);
      if (hasData) {
         clearTask.run();
      }

   }

   public ClearIfLoadedB(Gem gem) {
      this.target = gem;
   }
}

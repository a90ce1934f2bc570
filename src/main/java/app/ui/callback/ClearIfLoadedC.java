/*
 * Clears the target gem's data piece through ClearFlagC, but only when the gem's data is non-null.
 * A gem without data is left unchanged instead of being dereferenced.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public final class ClearIfLoadedC implements Runnable {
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

      ClearFlagC clearTask = new ClearFlagC(gem);
      if (hasData) {
         clearTask.run();
      }

   }

   public ClearIfLoadedC(Gem gem) {
      this.target = gem;
   }
}

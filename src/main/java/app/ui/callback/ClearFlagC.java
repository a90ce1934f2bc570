/*
 * Runnable bound to one gem; running it sets that gem's data piece to null.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public final class ClearFlagC implements Runnable {
   public final Gem target;

   @Override
   public final void run() {
      this.target.data.setPiece(null);
   }

   public ClearFlagC(Gem gem) {
      this.target = gem;
   }
}

/*
 * Runnable that reports its one target gem to the listener returned by
 * AnimationFactory.selectListener, calling onFlip with false.
 */
package app.ui.callback;

import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.Gem;

public final class NotifyManagerThree implements Runnable {
   public final Gem target;

   @Override
   public final void run() {
      Gem gem = this.target;
      AnimationFactory.selectListener().onFlip(gem, false);
   }

   public NotifyManagerThree(Gem gem) {
      this.target = gem;
   }
}

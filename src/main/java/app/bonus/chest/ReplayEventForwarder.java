/*
 * Gem callback that passes each gem to BoardEffects.playMoveAnimation; the screen given to the
 * constructor is not kept.
 */
package app.bonus.chest;

import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.ui.callback.OnLoadCallback;

public class ReplayEventForwarder implements OnLoadCallback {
   public ReplayEventForwarder(TutorialGameScreen screen) {
   }

   @Override
   public void accept(Gem gem) {
      BoardEffects.playMoveAnimation(gem);
   }
}

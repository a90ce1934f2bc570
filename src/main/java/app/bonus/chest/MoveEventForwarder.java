/*
 * Square callback that passes each square to BoardEffects.playIntroEffect; the screen given to the
 * constructor is not kept.
 */
package app.bonus.chest;

import app.board.view.Square;
import app.game.board.effect.BoardEffects;
import app.ui.callback.OnPackageCallback;

public class MoveEventForwarder implements OnPackageCallback {
   public MoveEventForwarder(TutorialGameScreen screen) {
   }

   @Override
   public void accept(Square square) {
      BoardEffects.playIntroEffect(square);
   }
}

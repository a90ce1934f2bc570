/*
 * Gem callback that passes each gem to HandGuideBuilder.build; the screen given to the constructor
 * is not kept.
 */
package app.bonus.chest;

import app.game.booster.HandGuideBuilder;
import app.game.board.effect.Gem;
import app.ui.callback.OnObjectCallbackB;

public class UndoEventForwarder implements OnObjectCallbackB {
   public UndoEventForwarder(TutorialGameScreen screen) {
   }

   @Override
   public void accept(Gem gem) {
      HandGuideBuilder.build(gem);
   }
}

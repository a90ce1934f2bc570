/*
 * Callback that passes each gem it receives to BoosterUtil.playBoosterEffect; the screen given to
 * the constructor is not kept.
 */
package app.bonus.chest;

import app.game.booster.BoosterUtil;
import app.game.board.effect.Gem;
import app.ui.callback.OnObjectCallback;

public class AdEventForwarder implements OnObjectCallback {
   public AdEventForwarder(TutorialGameScreen screen) {
   }

   @Override
   public void accept(Gem gem) {
      BoosterUtil.playBoosterEffect(gem);
   }
}

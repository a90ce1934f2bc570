package app.ui.popup;

import app.game.booster.BoosterUtil;
import app.game.play.session.GameState;

public final class BoostUnlockAction implements Runnable {

   public final BoosterPopup popup;


   public BoostUnlockAction(BoosterPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void run() {
      BoosterPopup popup = this.popup;
      // Sets the flag at the index getBoosterCount gives for this booster, then rebuilds the
      // popup.
      GameState.pendingIds.setFlag(BoosterUtil.getBoosterCount(popup.boosterId), true);
      popup.reset();
   }
}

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
      // Queues the id getBoosterCount gives for this booster, then rebuilds the popup.
      GameState.pendingIds.add(BoosterUtil.getBoosterCount(popup.boosterId));
      popup.reset();
   }
}

/*
 * Shows a rate-request popup and reports the task complete only after that popup calls
 * markFinished, which sets rewardReady; isComplete returns the flag, reset clears it, and the
 * priority is 200.
 */
package app.game.meta;

import app.popup.booster.PopupManager;
import app.ui.popup2.RateRequestPopup;

public class ListenerRewardTask extends BaseTask {
   public boolean rewardReady = false;

   @Override
   public void finish2() {
      // Cleared first so the task stays incomplete while the new popup is open.
      this.rewardReady = false;
      final RateRequestPopup popup = new RateRequestPopup() {
         @Override
         public void markFinished() {
            super.markFinished();
            ListenerRewardTask.this.rewardReady = true;
         }
      };
      PopupManager.getInstance().showPopup(popup);
   }

   @Override
   public boolean isComplete() {
      return this.rewardReady;
   }

   @Override
   public void reset() {
      this.rewardReady = false;
   }

   @Override
   public int getPriority() {
      return 200;
   }
}

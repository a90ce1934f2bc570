/*
 * Dismisses a RaceWinPopup2 in three steps: it notifies the popup first, then schedules the next
 * race offer, then removes the popup through PopupManager.
 */
package app.popup.booster;

import app.race.RaceHandler;
import app.ui.popup2.DismissablePopup;

final class DismissPopupTask 
implements Runnable
{
   private final RaceWinPopup2 popup;

   
   DismissPopupTask(RaceWinPopup2 popup)
   {
      this.popup = popup;
   }


   @Override
   public final void run()
   {
      DismissablePopup rPopup = popup;
      rPopup.notifyDismiss();
      
      RaceHandler.scheduleNextOffer();
      PopupManager.getInstance().dismissPopup(rPopup);
   }
}

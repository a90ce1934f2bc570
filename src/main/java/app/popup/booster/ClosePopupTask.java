/*
 * Play-button action for MissionStartPopup: it tells the popup it is being dismissed, then has
 * PopupManager swap the current popup for a fresh BoostPopup.
 */
package app.popup.booster;

import app.ui.popup2.BoostPopup;

public final class ClosePopupTask 
implements Runnable
{
   private final MissionStartPopup popup;

   ClosePopupTask(MissionStartPopup popup)
   {
      this.popup = popup;
   }

   @Override
   public final void run()
   {
      popup.notifyDismiss();
      
      final PopupManager manager = PopupManager.getInstance();
      
      
      final BoostPopup boosterPopup = new BoostPopup();
      manager.replaceCurrent(boosterPopup);
   }
}

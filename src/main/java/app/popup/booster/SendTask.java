/*
 * Copies its popup's storedIndex into the active tutorial screen's step index. It needs
 * TutorialScreen.current to be non-null, which ConditionalSendTask checks first.
 */
package app.popup.booster;

import app.bonus.chest.TutorialScreen;

final class SendTask 
implements Runnable
{
   private final AbstractPopup owner;

   SendTask(AbstractPopup owner)
   {
      this.owner = owner;
   }

   @Override
   public final void run()
   {
      AbstractPopup popup = this.owner;
      TutorialScreen.current.setStepIndex(popup.storedIndex);
   }
}

/*
 * Runs SendTask for its popup only when a tutorial screen is active and the popup's storedIndex is
 * nonzero. Otherwise it does nothing.
 */
package app.popup.booster;

import app.bonus.chest.TutorialScreen;

final class ConditionalSendTask 
implements Runnable
{
   private final AbstractPopup owner;

   
   ConditionalSendTask(AbstractPopup owner)
   {
      this.owner = owner;
   }

   
   @Override
   public final void run()
   {
      final AbstractPopup popup = this.owner;
      final TutorialScreen screen = TutorialScreen.current;

      // The null check keeps SendTask from dereferencing an absent TutorialScreen.current.
      boolean viaCondition = screen != null
            && popup.storedIndex != 0;

      final SendTask runnable = new SendTask(popup);
      if (viaCondition)
      {
         runnable.run();
      }
   }
}

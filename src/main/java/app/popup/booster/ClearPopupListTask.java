/*
 * Clears a RaceWinPopup's confetti overlay, and runs as the last step of that overlay's fade-out
 * sequence.
 */
package app.popup.booster;

final class ClearPopupListTask 
implements Runnable
{
   private final RaceWinPopup popup;

   
   ClearPopupListTask(RaceWinPopup popup)
   {
      this.popup = popup;
   }


   @Override
   public final void run()
   {
      popup.overlay.clear();
   }
}

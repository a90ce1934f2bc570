/*
 * Wraps its BoosterRewardPopup in a PopupCloseCallback and hands that callback to AdGate.show.
 */
package app.popup.booster;

import app.game2.AdGate;

public final class DelayedActionTask 
implements Runnable
{

   private final BoosterRewardPopup popup;

   DelayedActionTask(BoosterRewardPopup popup)
   {
      this.popup = popup;
   }

   @Override
   public final void run()
   {
      PopupCloseCallback callback = new PopupCloseCallback(this.popup);
      AdGate.show(callback);
   }
}

/*
 * Dismisses the chest popup it was built with through the shared popup manager when run.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class CloseTask2 implements Runnable {
   public final ChestPopup popup;

   @Override public final void run() {
      PopupManager.getInstance().dismissPopup(this.popup);
   }

   public CloseTask2(ChestPopup popup) {
      this.popup = popup;
   }
}

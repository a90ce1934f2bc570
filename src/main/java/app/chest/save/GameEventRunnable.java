/*
 * Shared Runnable that asks PopupManager to show a newly created PiggyBankPopup each time it runs.
 */
package app.chest.save;

import app.popup.booster.PopupManager;
import app.ui.popup2.PiggyBankPopup;

public final class GameEventRunnable implements Runnable {

   public static final GameEventRunnable INSTANCE = new GameEventRunnable();


   @Override
   public final void run() {
      PopupManager.getInstance().showPopup(new PiggyBankPopup());
   }
}

/*
 * Shared stateless action that closes every popup through PopupManager and then resets the main
 * screen header's lower banner.
 */
package app.shop.popup;

import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;

public final class ReloadTask implements Runnable {
   public static final ReloadTask INSTANCE = new ReloadTask();

   @Override
   public final void run() {
      PopupManager.getInstance().clearAll();
      MainScreen.instance.headerPanel.lowerBanner.reset();
   }
}

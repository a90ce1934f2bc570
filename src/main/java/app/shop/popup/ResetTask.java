package app.shop.popup;

import app.bonus.chest.MainScreen;

/**
 * Stateless shared instance that ShopScreen posts on dismiss; the bar is reset before the main
 * screen lays out again.
 */
public final class ResetTask implements Runnable {
   public static final ResetTask INSTANCE = new ResetTask();

   @Override
   public final void run() {
      MainScreen.instance.bottomBar.reset();
      MainScreen.instance.updateLayout();
   }
}

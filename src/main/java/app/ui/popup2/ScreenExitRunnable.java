package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class ScreenExitRunnable implements Runnable {
   public final LoseProgressWarningPopup popup;

   @Override public final void run() {
      LoseProgressWarningPopup popup = this.popup;
      // Every popup closes before leaving is handed to LeaveLevelRunnable.
      PopupManager.getInstance().closeAll();
      c.b.a.f_2.a.k(new LeaveLevelRunnable(popup));
   }

   public ScreenExitRunnable(LoseProgressWarningPopup popup) {
      this.popup = popup;
   }
}

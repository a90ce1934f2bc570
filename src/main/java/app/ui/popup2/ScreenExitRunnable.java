/*
 * Clears every open popup, then posts a LeaveLevelRunnable for the warning popup with
 * Gdx.app.postRunnable, so the level is left on a later frame after the clear.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import app.popup.booster.PopupManager;

public final class ScreenExitRunnable implements Runnable {
   public final LoseProgressWarningPopup popup;

   @Override public final void run() {
      LoseProgressWarningPopup popup = this.popup;
      PopupManager.getInstance().clearAll();
      Gdx.app.postRunnable(new LeaveLevelRunnable(popup));
   }

   public ScreenExitRunnable(LoseProgressWarningPopup popup) {
      this.popup = popup;
   }
}

package app.ui.popup2;

import app.bonus.chest.TutorialScreen;
import app.popup.booster.AbstractPopup;

public final class PostRunnable implements Runnable {
   public final FriendsListPopup popup;

   /**
    * Returns the tutorial to the step index saved when the friends popup opened.
    */
   @Override public final void run() {
      AbstractPopup base = this.popup;
      TutorialScreen.current.setStepIndex(base.storedIndex);
   }

   public PostRunnable(FriendsListPopup popup) {
      this.popup = popup;
   }
}

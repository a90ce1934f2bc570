package app.ui.popup2;

import app.screens.flow.ScreenFlow;
import app.ui.popup2.Popup;

public final class PostRunnable implements Runnable {
   public final FriendsListPopup popup;

   /**
    * Opens the friends popup's context through ScreenFlow.
    */
   @Override public final void run() {
      Popup base = this.popup;
      ScreenFlow.openWith(base.context);
   }

   public PostRunnable(FriendsListPopup popup) {
      this.popup = popup;
   }
}

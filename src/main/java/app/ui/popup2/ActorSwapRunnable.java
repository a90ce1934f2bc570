/*
 * Swaps the popup's confirm button for its cancel button in the popup's content group and clears
 * the popup's confirmed flag.
 */
package app.ui.popup2;

public final class ActorSwapRunnable implements Runnable {
   public final ChangeNamePopup popup;

   @Override public final void run() {
      ChangeNamePopup popup = this.popup;
      popup.content.removeActor(popup.confirmButton);
      popup.content.addActor(popup.cancelButton);
      popup.confirmed = false;
   }

   public ActorSwapRunnable(ChangeNamePopup popup) {
      this.popup = popup;
   }
}

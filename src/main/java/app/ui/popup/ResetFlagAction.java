/*
 * Clears a StarRating's pending field when run, but only if it was built with reset true.
 * Otherwise running it changes nothing.
 */
package app.ui.popup;

public final class ResetFlagAction implements Runnable {

   public final StarRating rating;
   public final boolean reset;


   public ResetFlagAction(StarRating rating, boolean reset) {
      this.rating = rating;
      this.reset = reset;
   }

   @Override
   public final void run() {
      StarRating rating = this.rating;
      boolean reset = this.reset;
      if(reset) {
         rating.pending = false;
      }

   }
}

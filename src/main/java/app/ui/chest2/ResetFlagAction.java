/*
 * Runnable that clears the given PlayButton's animating flag when it runs.
 */
package app.ui.chest2;

public final class ResetFlagAction implements Runnable {
   public final PlayButton button;

   public ResetFlagAction(PlayButton button) {
      this.button = button;
   }

   @Override
   public final void run() {
      this.button.animating = false;
   }
}

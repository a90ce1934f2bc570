package app.ui.chest2;

import app.ui.effects.Touchable;

/**
 * Turns off touch input on the target chest when run.
 */
public final class DisableTouchTask implements Runnable {
   public final ClickableActor target;

   public DisableTouchTask(ClickableActor target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.setTouchable(Touchable.disabled);
   }
}

/*
 * Runnable that disables touch input on the given area button when it runs.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Touchable;


public final class DisableTouchTask implements Runnable {
   public final AreaButton target;

   public DisableTouchTask(AreaButton target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.setTouchable(Touchable.disabled);
   }
}

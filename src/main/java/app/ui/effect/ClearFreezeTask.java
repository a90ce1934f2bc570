/*
 * Runnable that clears an ActiveEffect's pending flag, letting ProgressEffect start another wobble
 * on the next hit.
 */
package app.ui.effect;

import app.tile.anim.ActiveEffect;

public final class ClearFreezeTask implements Runnable {
   public final ActiveEffect state;

   @Override
   public final void run() {
      this.state.pending = false;
   }

   public ClearFreezeTask(ActiveEffect effect) {
      this.state = effect;
   }
}

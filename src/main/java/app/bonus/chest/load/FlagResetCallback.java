package app.bonus.chest.load;

import app.network2.ValueCallback;

/**
 * Callback that ignores its value and marks the loader finished: step 13, busy cleared.
 */
public final class FlagResetCallback implements ValueCallback {
   public final SaveSyncLoader loader;

   public FlagResetCallback(SaveSyncLoader loader) {
      this.loader = loader;
   }

   @Override
   public final void invoke(Object value) {
      SaveSyncLoader loader = this.loader;
      // Both fields are written in this order on whatever thread invokes the callback.
      loader.step = 13;
      loader.busy = false;
   }
}

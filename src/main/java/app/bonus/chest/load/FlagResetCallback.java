package app.bonus.chest.load;

import app.network2.ValueCallback;

/**
 * Callback that ignores its value and marks the loader finished: state 13, loading cleared.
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
      loader.state = 13;
      loader.loading = false;
   }
}

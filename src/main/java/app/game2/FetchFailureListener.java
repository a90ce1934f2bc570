/*
 * Failure listener that RemoteConfigFetchTask attaches next to FetchCompleteListener. It takes no
 * action, so a failed fetch leaves saved flags and keys unchanged.
 */
package app.game2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FetchFailureListener implements OnFailureListener {
   public final RemoteConfigWrapper config;

   public FetchFailureListener(RemoteConfigWrapper config) {
      this.config = config;
   }

   @Override
   public final void onFailure(Exception e) {
      // Fetch failures are ignored
   }
}

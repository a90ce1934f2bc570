/*
 * Background task queued by RemoteConfigWrapper.fetch. It starts fetchAndActivate only if the
 * wrapper set up successfully, and attaches the failure and completion listeners.
 */
package app.game2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigFetchTask implements Runnable {
   public final RemoteConfigWrapper config;

   public RemoteConfigFetchTask(RemoteConfigWrapper config) {
      this.config = config;
   }

   @Override
   public final void run() {
      RemoteConfigWrapper config = this.config;
      if(config.initialized) {
         FirebaseRemoteConfig remoteConfig = config.remoteConfig;
         if(remoteConfig != null) {
            // Listeners tied to the activity are removed when that activity stops, so a result
            // that arrives later is not handled.
            remoteConfig.fetchAndActivate().addOnFailureListener(config.activity, new FetchFailureListener(config)).addOnCompleteListener(config.activity, new FetchCompleteListener(config));
         }
      }

   }
}

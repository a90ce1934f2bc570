/*
 * Wraps FirebaseRemoteConfig as the game's config provider. The constructor sets a minimum fetch
 * interval and the defaults, and initialized records whether that succeeded. fetch queues a
 * RemoteConfigFetchTask on the shared background executor.
 */
package app.game2;

import android.app.Activity;

import app.chest.save.RemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigWrapper implements RemoteConfig.ConfigProvider {
   public FirebaseRemoteConfig remoteConfig = null;
   public Activity activity = null;
   public boolean initialized = false;

   public RemoteConfigWrapper(Activity activity) {
      this.activity = activity;

      try {
         this.remoteConfig = FirebaseRemoteConfig.getInstance();
         // 43200 seconds is 12 hours; fetches within that window return cached values.
         FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(43200L).build();
         this.remoteConfig.setConfigSettingsAsync(settings);
         // These defaults answer lookups until a fetch is activated.
         this.remoteConfig.setDefaultsAsync(RemoteConfig.defaults);
         this.initialized = true;
      } catch (Exception e) {
         this.initialized = false;
      }

   }

   /**
    * Requires remoteConfig, which is left null if getInstance threw in the constructor.
    */
   @Override
   public long getLong(String key) {
      return this.remoteConfig.getLong(key);
   }

   @Override
   public String getString(String key) {
      return this.remoteConfig.getString(key);
   }

   @Override
   public void fetch() {
      GameServices.executeInBackground(new RemoteConfigFetchTask(this));
   }
}

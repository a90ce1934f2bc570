/*
 * Handles completion of the remote config fetch-and-activate. On success it mirrors the fetched
 * key set into RemoteConfig.remoteKeys, turns string values into boolean flags, logs a one-time
 * analytics event, and copies mediation price overrides. It then posts a RemoteConfigApplier to
 * the Gdx app thread, where the flags are saved and acted on.
 */
package app.game2;

import com.badlogic.gdx.Gdx;
import app.ads.admob.PaidEventListener;
import app.chest.save.MatchGame;
import app.chest.save.RemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Set;

public final class FetchCompleteListener implements OnCompleteListener {
   public final RemoteConfigWrapper config;

   public FetchCompleteListener(RemoteConfigWrapper config) {
      this.config = config;
   }

   @Override
   public final void onComplete(Task task) {
      RemoteConfigWrapper config = this.config;
      // Does nothing unless the fetch succeeded and Gdx.app is set, since the applier is
      // handed to it.
      if(task.isSuccessful() && Gdx.app != null) {
         // The empty prefix matches every key. The set is cleared before it is refilled, so it
         // holds only the keys from this fetch.
         Set<String> keys = config.remoteConfig.getKeysByPrefix("");
         RemoteConfig.remoteKeys.clear();
         RemoteConfig.remoteKeys.addAll(keys);
         config.remoteConfig.getString("level_version");
         String oneTimeEvent = config.remoteConfig.getString("one_time_event");
         // A flag counts as on when its string is non-empty, so any text, even "false", turns it
         // on.
         boolean adaptiveBanner = !config.remoteConfig.getString("adaptive_banner").isEmpty();
         boolean i18nSupport = !config.remoteConfig.getString("i18n_support").isEmpty();
         config.remoteConfig.getString("native_ads").isEmpty();
         boolean newFallVersion = !config.remoteConfig.getString("new_fall_version").isEmpty();
         boolean crossFall = !config.remoteConfig.getString("cross_fall").isEmpty();
         boolean atFirstLevel = MatchGame.getSession().isAtFirstLevel();
         // The animated background is switched on only for a player still at the first level.
         boolean animatedBackground = !config.remoteConfig.getString("animated_background_test").isEmpty() && atFirstLevel;

         // The saved flag limits this event to one send. It records whether the fetch finished
         // before or after the first level.
         if(!MatchGame.getSession().hasFlag("flag.first.open.event")) {
            if(atFirstLevel) {
               MatchGame.instance.trackEvent2("fetch_before_first_level", null);
            } else {
               MatchGame.instance.trackEvent2("fetch_after_first_level", null);
            }

            MatchGame.getSession().setFlag("flag.first.open.event", true);
         }

         boolean maxBanner = !config.remoteConfig.getString("is_max_banner").isEmpty();
         boolean maxFullscreen = !config.remoteConfig.getString("is_max_rv_fs").isEmpty();
         boolean saveProgress = !config.remoteConfig.getString("save_progress_support").isEmpty();
         boolean match3Explosion = !config.remoteConfig.getString("match_3_explosion").isEmpty();

         // Each key starting with mediation_adapter_ is read as a long and stored under its full
         // key, replacing any earlier value.
         for(String key : config.remoteConfig.getKeysByPrefix("mediation_adapter_")) {
            long value = config.remoteConfig.getLong(key);
            PaidEventListener.priceOverrides.put(key, value);
         }

         // The infiniteLives argument is always passed as false from here.
         Gdx.app.postRunnable(new RemoteConfigApplier(config, oneTimeEvent, adaptiveBanner, i18nSupport, saveProgress, false, newFallVersion, crossFall, match3Explosion, animatedBackground, maxBanner, maxFullscreen));
      }

   }
}

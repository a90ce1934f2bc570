/*
 * Applies fetched remote config values on the game thread, posted there by FetchCompleteListener.
 * It saves the fetch time and the one-time event, then compares each flag with its saved value and
 * writes only the ones that changed. Some changes have side effects: a banner reconfigure event,
 * PieceGrid.animating, or MAX ad updates posted to the UI thread. The flow config is synced last.
 * An exception is logged to Crashlytics, and writes made before it stay in place.
 */
package app.game2;

import com.badlogic.gdx.Preferences;
import app.ads.max.MaxAdController;
import app.ads.max.MaxScreensEnabler;
import app.ads.max.ScreenStateSetter;
import app.chest.save.GameFlowConfig;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.chest.save.RemoteConfig;
import app.board2.PieceGrid;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.Map;

public final class RemoteConfigApplier implements Runnable {
   public final RemoteConfigWrapper config;
   public final String oneTimeEvent;
   public final boolean adaptiveBanner;
   public final boolean i18nSupport;
   public final boolean saveProgress;
   public final boolean infiniteLives;
   public final boolean newFallVersion;
   public final boolean fallWithCross;
   public final boolean match3Explosion;
   public final boolean animatedBackground;
   public final boolean maxBanner;
   public final boolean maxFullscreen;

   public RemoteConfigApplier(RemoteConfigWrapper config, String oneTimeEvent, boolean adaptiveBanner, boolean i18nSupport, boolean saveProgress, boolean infiniteLives, boolean newFallVersion, boolean fallWithCross, boolean match3Explosion, boolean animatedBackground, boolean maxBanner, boolean maxFullscreen) {
      this.config = config;
      this.oneTimeEvent = oneTimeEvent;
      this.adaptiveBanner = adaptiveBanner;
      this.i18nSupport = i18nSupport;
      this.saveProgress = saveProgress;
      this.infiniteLives = infiniteLives;
      this.newFallVersion = newFallVersion;
      this.fallWithCross = fallWithCross;
      this.match3Explosion = match3Explosion;
      this.animatedBackground = animatedBackground;
      this.maxBanner = maxBanner;
      this.maxFullscreen = maxFullscreen;
   }

   @Override
   public final void run() {
      String oneTimeEvent = this.oneTimeEvent;
      boolean adaptiveBanner = this.adaptiveBanner;
      boolean i18nSupport = this.i18nSupport;
      boolean saveProgress = this.saveProgress;
      boolean infiniteLives = this.infiniteLives;
      boolean newFallVersion = this.newFallVersion;
      boolean fallWithCross = this.fallWithCross;
      boolean match3Explosion = this.match3Explosion;
      boolean animatedBackground = this.animatedBackground;
      boolean maxBanner = this.maxBanner;
      boolean maxFullscreen = this.maxFullscreen;

      try {
         Map<String, Object> defaults = RemoteConfig.defaults;
         com.badlogic.gdx.Preferences preferences = MatchGame.getSession().getPreferences();
         // The fetch time in milliseconds is flushed at once, separately from the flag writes
         // below.
         long currentTimeMillis = System.currentTimeMillis();
         Preferences androidPreferences = preferences;
         androidPreferences.putLong("last.remote.config.fetch", currentTimeMillis);
         androidPreferences.flush();
         GameSaveProcessor session = MatchGame.getSession();
         // A missing saved value reads as an empty string; the value is written only when it
         // differs.
         if(!session.getPreferences().getString("one.time.event", "").equals(oneTimeEvent)) {
            Preferences sessionPreferences = session.getPreferences();
            sessionPreferences.putString("one.time.event", oneTimeEvent);
            sessionPreferences.flush();
         }

         GameSaveProcessor current = MatchGame.getSession();
         // The assignment inside the condition reloads adaptiveBanner from the saved flag before
         // comparing. Only a change fires "reconfigure.banner".
         if(adaptiveBanner != (current.adaptiveBanner = current.hasFlag("flag.adaptive.banner"))) {
            session.adaptiveBanner = adaptiveBanner;
            session.setFlag("flag.adaptive.banner", adaptiveBanner);
            MatchGame.fireUiEvent("reconfigure.banner");
         }

         if(session.hasFlag("flag.support.i18n") != i18nSupport) {
            session.setFlag("flag.support.i18n", i18nSupport);
         }

         if(session.hasFlag("flag.save.progress") != saveProgress) {
            session.setFlag("flag.save.progress", saveProgress);
         }

         // The only caller shown passes false, so this clears the saved flag whenever it is set.
         if(session.hasFlag("flag.lives.infinite") != infiniteLives) {
            session.setFlag("flag.lives.infinite", infiniteLives);
         }

         if(session.hasFlag("ENABLED_NEW_FALL_VERSION") != newFallVersion) {
            session.setFlag("ENABLED_NEW_FALL_VERSION", newFallVersion);
         }

         if(session.hasFlag("ENABLED_FALL_WITH_CROSS") != fallWithCross) {
            session.setFlag("ENABLED_FALL_WITH_CROSS", fallWithCross);
         }

         if(session.hasFlag("flag.match.3.explosion") != match3Explosion) {
            session.setFlag("flag.match.3.explosion", match3Explosion);
            PieceGrid.animating = match3Explosion;
         }

         // This can only set the flag to true; a false value leaves an earlier true in place.
         if(animatedBackground) {
            MatchGame.getSession().setFlag("flag.animated.background", animatedBackground);
         }

         // When the banner flag changes and the controller is a MaxAdController, a
         // ScreenStateSetter is posted to the launcher's UI thread.
         if(session.hasFlag("flag.banner.max.enabled") != maxBanner) {
            session.setFlag("flag.banner.max.enabled", maxBanner);
            if(GameServices.getBannerController() instanceof MaxAdController) {
               MaxAdController controller = (MaxAdController)GameServices.getBannerController();
               controller.launcher.runOnUiThread(new ScreenStateSetter(controller, maxBanner));
            }
         }

         // Fullscreen and rewarded flags share one value; a mismatch in either one rewrites both.
         if(session.hasFlag("flag.fs.max.enabled") != maxFullscreen || session.hasFlag("flag.rv.max.enabled") != maxFullscreen) {
            session.setFlag("flag.fs.max.enabled", maxFullscreen);
            session.setFlag("flag.rv.max.enabled", maxFullscreen);
            if(GameServices.getBannerController() instanceof MaxAdController) {
               MaxAdController controller = (MaxAdController)GameServices.getBannerController();
               // Result is not used
               Locale.getDefault().getCountry().toLowerCase(Locale.US);
               controller.launcher.runOnUiThread(new MaxScreensEnabler(controller, maxFullscreen, maxFullscreen));
            }
         }

         // Runs last, after every flag above has been written.
         GameFlowConfig.syncFlowConfig();
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().log("failed parsing remote config");
         FirebaseCrashlytics.getInstance().recordException(e);
      }

   }
}

/*
 * Keeps the player's progress and settings in the current session's Preferences, and mirrors a
 * fixed set of keys into save data. Level progress centres on cumulativeLevel, the frontier level,
 * which updateCurrentLevel derives from stored keys and marks valid through levelReady. Level
 * completion and attempt counting write their keys first and then rely on that recomputation. The
 * gate methods track open pause handles in an IdPool and refresh the banner as the gate opens or
 * closes. The ads-free and rewarded-grace answers are cached after they are first computed.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.engine.gameplay.load.WorldInfo;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.zentafen.three.game.save.SaveManager;

import app.game.MatchThreeGame;
import app.tournament.TournamentManager;
import app.game2.GameServices;
import app.experiment.ExperimentHandler;
import app.network2.IdPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class GameSaveProcessor implements ISaveDataProcessor, GameSettings.WorldProvider {
   /**
    * The preference keys exchanged with save data: readSave copies them out, writeSave replaces
    * them and defaultToLevel removes them. Keys not listed here, such as ads.free or
    * last.cum.level, are not touched by those three methods.
    */
   public static final String[] SAVE_KEYS = new String[]{"flag.first.advance", "flag.hammer.tutorial", "flag.arrow.tutorial", "flag.rocket.tutorial", "flag.shuffle.tutorial", "flag.star.chest.present", "flag.crown.rush.present", "flag.prev.levels.present", "flag.item.price.offer", "flag.daily.first.time", "flag.skip", "starter.offer.count", "flag.sound.disabled", "flag.music.disabled", "interstitial.view", "interstitial.click", "rate.ask.count", "flag.rate.button.disabled", "next.rate.request", "user.ads.ltv.micros", "user.ads.ltv.currency", "user.purchase.ltv", "latest.unique.level", "flag.popup.remove.ads", "user.random.pos", "user.exp", "user.id"};
   public boolean adaptiveBanner;
   public Boolean adsFreeCache;
   /**
    * The frontier level counted across all worlds; valid only while levelReady is true.
    */
   public int cumulativeLevel;
   public WorldInfo currentWorld;
   /**
    * True when no pause handle is held; the gate starts open.
    */
   public boolean gateOpen = true;
   public boolean levelReady;
   public int levelIndex;
   /**
    * Hands out the ids held by callers of acquireGate.
    */
   public IdPool pauseTracker = new IdPool();
   public float progressWellFulfilled = -1.0F;
   public Boolean rewardedGraceCache;
   /**
    * The user's experiment bucket, cached by ExperimentHandler from "user.random.pos"; negative
    * until it is loaded.
    */
   public float scoreFactor = -1f;
   public int selectedLevel;
   public WorldInfo selectedWorld;
   public int userAge;
   public int starLevel;

   /**
    * Reads user.age (-1 when unset) and the adaptive banner flag from the current session, so a
    * session with preferences must exist before construction.
    */
   public GameSaveProcessor() {
      this.userAge = this.loadUserAge();
      this.adaptiveBanner = this.hasFlag("flag.adaptive.banner");
   }

   /**
    * Returns the level after the last completed one, and stays on the final level once it is done.
    * With 500 levels in total, a stored 120 gives 121 and a stored 500 gives 500.
    */
   public final int computeCurrentLevel() {
      Preferences prefs = this.getPreferences();
      int lastLevel;
      if(prefs.contains("last.cum.level")) {
         lastLevel = prefs.getInteger("last.cum.level", 0);
         return lastLevel == MatchGame.getLevelInfo().getTotalLevels()?lastLevel:lastLevel + 1;
      } else {
         // fall back to the older per-world progress keys
         int world = prefs.getInteger("last-world", 0);
         int level = prefs.getInteger("last-level", -1) + 1;
         // The old keys are converted through the stored world's toCumulativeLevel, and one is
         // added to move past that level.
         return world == 0 && level == -1?1:MatchGame.getLevelInfo().worlds.get(world).toCumulativeLevel(level) + 1;
      }
   }

   /**
    * Finds the first world whose range holds cumulativeLevel by a linear search. A level beyond
    * every world falls back to the last world.
    */
   public final WorldInfo findCurrentWorld() {
      Iterator<WorldInfo> iterator = MatchGame.getLevelInfo().worlds.iterator();

      WorldInfo world;
      do {
         if(!iterator.hasNext()) {
            return MatchGame.getLevelInfo().worlds.get(MatchGame.getLevelInfo().worlds.size - 1);
         }

         world = iterator.next();
      } while(!world.containsCumulativeLevel(this.cumulativeLevel));

      return world;
   }

   /**
    * Stores a fresh random UUID as user.id and flushes it before the same value is sent to
    * telemetry.
    */
   public final void generateUserId() {
      String userId = UUID.randomUUID().toString();
      Preferences prefs = this.getPreferences();
      prefs.putString("user.id", userId);
      prefs.flush();
      AnalyticsHolder.telemetry.setUserId(userId);
   }

   /**
    * Each call takes a new id from the pool and closes the gate. The banner is refreshed only on
    * the change from open to closed, so nested acquisitions do not refresh it again.
    */
   public int acquireGate() {
      int id = this.pauseTracker.obtain();
      if(this.gateOpen) {
         this.gateOpen = false;
         GameServices.refreshBanner();
      }

      return id;
   }

   /**
    * Releases one id and reopens the gate only when the pool has no id left in use. The banner is
    * refreshed whenever the gate is open afterwards, and the return value says whether it is open.
    */
   public boolean tryAcquireGate(int id) {
      this.pauseTracker.release(id);
      boolean open;
      if(!this.pauseTracker.isInUse()) {
         open = true;
      } else {
         open = false;
      }

      this.gateOpen = open;
      if(this.gateOpen) {
         GameServices.refreshBanner();
      }

      return this.gateOpen;
   }

   /**
    * Drops every outstanding id at once and reopens the gate, refreshing the banner only if the
    * gate was closed.
    */
   public void releaseGate() {
      this.pauseTracker.clear();
      if(!this.gateOpen) {
         this.gateOpen = true;
         GameServices.refreshBanner();
      }

   }

   /**
    * Computed once and cached in adsFreeCache. A stored ads.free value wins; otherwise the user is
    * ads-free while the days since first play are below the ads_grace experiment value.
    */
   public boolean isAdsFree() {
      if(this.adsFreeCache == null) {
         Preferences prefs = this.getPreferences();
         long firstPlayDate = this.getFirstPlayDate();
         // Whole days, truncated: 47 hours give 1, so with ads_grace set to 2 the user is still in
         // grace.
         long days = (System.currentTimeMillis() - firstPlayDate) / 86400000L;
         ExperimentHandler experiments = ExperimentHandler.getInstance();
         experiments.update();
         boolean inGrace;
         if(days < experiments.getValue("ads_grace", Integer.valueOf(0)).intValue()) {
            inGrace = true;
         } else {
            inGrace = false;
         }

         boolean adsFree = prefs.getBoolean("ads.free", inGrace);
         this.adsFreeCache = Boolean.valueOf(adsFree);
      }

      return this.adsFreeCache.booleanValue();
   }

   /**
    * Sets the cache together with the stored value so that isAdsFree returns the new value at
    * once, then fires reconfigure.ads.
    */
   public void setAdsFree(boolean adsFree) {
      Preferences prefs = this.getPreferences();
      this.adsFreeCache = Boolean.valueOf(adsFree);
      prefs.putBoolean("ads.free", adsFree);
      prefs.flush();
      MatchGame.fireUiEvent("reconfigure.ads");
   }

   public int getAttemptsAllLevels() {
      return this.getPreferences().getInteger("attempts.all.levels", 0);
   }

   @Override
   public int getCumulativeLevel() {
      if(!this.levelReady) {
         this.updateCurrentLevel();
      }

      return this.cumulativeLevel;
   }

   public long getFirstPlayDate() {
      Preferences prefs = this.getPreferences();
      long now = System.currentTimeMillis();
      // Falls back to the current time when first.play.date is unset, which makes every day count
      // derived from it 0.
      return prefs.getLong("first.play.date", now);
   }

   /**
    * Returns the start counter only for the frontier level, and only if that is the level
    * recordAttempt last registered. Any other level, including a replay of an older one, gives 0.
    */
   public int getLevelStartCounter(int level) {
      Preferences prefs = this.getPreferences();
      int counter;
      if(level == this.getCumulativeLevel() && level == prefs.getInteger("current.cum.level.start.level", 0)) {
         counter = prefs.getInteger("current.cum.level.start.counter", 0);
      } else {
         counter = 0;
      }

      return counter;
   }

   public Preferences getPreferences() {
      return MatchThreeGame.getCurrentSession().preferences;
   }

   public void flush() {
      this.getPreferences().flush();
   }

   public boolean isSoundEnabled() {
      return MatchThreeGame.getCurrentSession().isSoundEnabled();
   }

   @Override
   public int getSelectedLevel() {
      return this.selectedLevel;
   }

   public int getSessionCounter() {
      return this.getPreferences().getInteger("session.counter", 0);
   }

   @Override
   public WorldInfo getWorldForLevel(int level) {
      Iterator<WorldInfo> iterator = MatchGame.getLevelInfo().worlds.iterator();

      WorldInfo world;
      do {
         if(!iterator.hasNext()) {
            // peek returns the last world, so a level beyond every world maps to the final one.
            return MatchGame.getLevelInfo().worlds.peek();
         }

         world = iterator.next();
      } while(!world.containsCumulativeLevel(level));

      return world;
   }

   public boolean hasFlag(String name) {
      return MatchThreeGame.getCurrentSession().hasFlag(name);
   }

   public void setFlag(String name, boolean value) {
      MatchThreeGame.getCurrentSession().setFlag(name, value);
   }

   /**
    * Before the frontier is loaded, this reads the stored key directly instead of forcing
    * updateCurrentLevel; an unset last.cum.level counts as the first level.
    */
   public boolean isAtFirstLevel() {
      boolean ready = this.levelReady;
      boolean atFirst = false;
      if(ready) {
         int level = this.cumulativeLevel;
         atFirst = false;
         if(level == 1) {
            atFirst = true;
         }
      } else if(this.getPreferences().getInteger("last.cum.level", 0) == 0) {
         atFirst = true;
      }

      return atFirst;
   }

   public boolean isAdsReady() {
      return app.game2.AdGate.isAllowed();
   }

   /**
    * A screen wider than the 480x800 design (height over width below 800 / 480), which the game
    * viewport fits by its height.
    */
   public boolean isTablet() {
      return (float) com.badlogic.gdx.Gdx.graphics.getHeight() / com.badlogic.gdx.Gdx.graphics.getWidth() < 800.0F / 480.0F;
   }

   public boolean isFirstSession() {
      return this.getPreferences().getBoolean("first.session", true);
   }

   public boolean isFlagActive() {
      return MatchThreeGame.getCurrentSession().hintsEnabled;
   }

   public boolean isMusicEnabled() {
      return MatchThreeGame.getCurrentSession().preferences.getBoolean("music.enabled", true);
   }

   /**
    * Uses the same day-count rule as isAdsFree with the rv_grace experiment value, but has no
    * stored override. The answer stays cached in rewardedGraceCache.
    */
   public boolean isRewardedGraceActive() {
      if(this.rewardedGraceCache == null) {
         long firstPlayDate = this.getFirstPlayDate();
         long days = (System.currentTimeMillis() - firstPlayDate) / 86400000L;
         ExperimentHandler experiments = ExperimentHandler.getInstance();
         experiments.update();
         boolean inGrace;
         if(days < experiments.getValue("rv_grace", Integer.valueOf(0)).intValue()) {
            inGrace = true;
         } else {
            inGrace = false;
         }

         Boolean grace = Boolean.valueOf(inGrace);
         this.rewardedGraceCache = grace;
      }

      return this.rewardedGraceCache.booleanValue();
   }

   public int loadUserAge() {
      this.userAge = this.getPreferences().getInteger("user.age", -1);
      return this.userAge;
   }

   /**
    * Records a won level: its stars and score. selectedLevel is stored as the last completed level
    * only when it is not behind the current frontier level.
    * It must be flushed before updateCurrentLevel, because computeCurrentLevel reads it back.
    */
   public void onLevelCompleted(int stars, int score) {
      int completedLevel = this.selectedLevel;
      this.starLevel = stars;
      this.levelIndex = score;
      Preferences prefs = this.getPreferences();
      if(completedLevel >= this.getCumulativeLevel()) {
         prefs.putInteger("last.cum.level", completedLevel);
      }
      prefs.flush();
      SaveManager.getInstance().addLevelProgress(stars, score);
      Objects.requireNonNull(TournamentManager.getInstance());
      this.updateCurrentLevel();
   }

   /**
    * Copies only keys present in Preferences, so an unset key is absent from saveData rather than
    * stored with a default.
    */
   @Override
   public void readSave(Map<String, SaveDataValue> saveData) {
      Preferences prefs = this.getPreferences();
      Map<String, ?> all = prefs.get();
      String[] keys = SAVE_KEYS;
      int count = keys.length;

      for(int index = 0; index < count; ++index) {
         String key = keys[index];
         if(all.containsKey(key)) {
            saveData.put(key, SaveDataValue.of(all.get(key)));
         }
      }

   }

   /**
    * Adds to the running micro-unit total and reports it as ltv_usd in whole units: a stored
    * 1,500,000 plus 1,000,000 gives 2,500,000 and the property text 2.5.
    */
   public void recordAdRevenue(long amountMicros, String currency) {
      Preferences prefs = this.getPreferences();
      long totalMicros = this.getPreferences().getLong("user.ads.ltv.micros", 0L) + amountMicros;
      prefs.putLong("user.ads.ltv.micros", totalMicros);
      prefs.putString("user.ads.ltv.currency", currency);
      prefs.flush();
      double total = (double)totalMicros;
      AnalyticsHolder.telemetry.setUserProperty("ltv_usd", "" + total / 1000000.0D);

      // report each remote-configured revenue threshold once, if reached in time and currency
      for(int index = 0; index < RemoteConfig.ltvThresholdKeys.length; ++index) {
         String valueKey = RemoteConfig.thresholdValueMicroKeys[index];
         boolean reached;
         if(totalMicros >= RemoteConfig.getProvider().getLong(valueKey)) {
            reached = true;
         } else {
            reached = false;
         }

         if(reached) {
            String currencyKey = RemoteConfig.thresholdCurrencyKeys[index];
            // The currency compared is the one passed to this call, matched without regard to
            // case.
            if(currency.equalsIgnoreCase(RemoteConfig.getProvider().getString(currencyKey))) {
               long firstPlayDate = MatchGame.getSession().getFirstPlayDate();
               long days = (System.currentTimeMillis() - firstPlayDate) / 86400000L;
               String limitKey = RemoteConfig.thresholdLimitKeys[index];
               boolean withinLimit;
               if(days <= RemoteConfig.getProvider().getLong(limitKey)) {
                  withinLimit = true;
               } else {
                  withinLimit = false;
               }

               if(withinLimit) {
                  String eventKey = RemoteConfig.ltvThresholdKeys[index];
                  String eventName = RemoteConfig.getProvider().getString(eventKey);
                  // The event name doubles as a preference key, so each threshold event is sent at
                  // most once while that key stays stored.
                  if(!prefs.contains(eventName)) {
                     prefs.putBoolean(eventName, true);
                     prefs.flush();
                     MatchGame.instance.trackEvent2(eventName, null);
                  }
               }
            }
         }
      }

   }

   /**
    * Counts one more attempt overall. When the selected level is the frontier, it also counts
    * starts of that level, resetting the count first if the frontier has moved since the last
    * recorded start.
    */
   public void recordAttempt() {
      Preferences prefs = this.getPreferences();
      int level = MatchGame.getSession().selectedLevel;
      if(level == this.getCumulativeLevel()) {
         // A new frontier level resets the counter to 0 and records that level before the
         // increment below, so the first attempt there stores 1.
         if(level != prefs.getInteger("current.cum.level.start.level", 0)) {
            prefs.putInteger("current.cum.level.start.counter", 0);
            prefs.putInteger("current.cum.level.start.level", level);
            prefs.flush();
         }

         int startCounter = prefs.getInteger("current.cum.level.start.counter", 0) + 1;
         prefs.putInteger("current.cum.level.start.counter", startCounter);
      }

      int attempts = prefs.getInteger("attempts.all.levels", 0) + 1;
      prefs.putInteger("attempts.all.levels", attempts);
      prefs.flush();
   }

   /**
    * Saves the frontier as latest.unique.level only while the selected level is the frontier;
    * replays of earlier levels leave it unchanged.
    */
   public void saveLatestUniqueLevel() {
      Preferences prefs = this.getPreferences();
      boolean atLatest;
      if(this.getSelectedLevel() == this.getCumulativeLevel()) {
         atLatest = true;
      } else {
         atLatest = false;
      }

      if(atLatest) {
         int level = this.getCumulativeLevel();
         prefs.putInteger("latest.unique.level", level);
         prefs.flush();
      }

   }

   /**
    * Subtracts world sizes in order until the rest fits. With worlds of 20 and 30 levels, level 35
    * leaves 15 after the first world, which fits the second. A level past every world selects the
    * last world, and selectedLevel keeps the cumulative number.
    */
   public void selectCumulativeLevel(int level) {
      this.selectedLevel = level;
      Iterator<WorldInfo> iterator = MatchGame.getLevelInfo().worlds.iterator();

      while(iterator.hasNext()) {
         WorldInfo world = iterator.next();
         int worldSize = world.levels.size;
         int remaining = level - worldSize;
         if(remaining <= 0) {
            this.selectedWorld = world;
            return;
         }

         level = remaining;
      }

      Array<WorldInfo> worlds = MatchGame.getLevelInfo().worlds;
      int lastIndex = MatchGame.getLevelInfo().worlds.size - 1;
      this.selectedWorld = worlds.get(lastIndex);
      int lastWorldSize = this.selectedWorld.levels.size;
   }

   public void setLevelsPrefixPath(String path) {
      Preferences prefs = this.getPreferences();
      prefs.putString("levels.prefix.path", path);
      prefs.flush();
   }

   public void setMusicEnabled(boolean enabled) {
      Preferences prefs = MatchThreeGame.getCurrentSession().preferences;
      prefs.putBoolean("music.enabled", enabled);
      prefs.flush();
   }

   public void setSoundEnabled(boolean enabled) {
      Preferences prefs = MatchThreeGame.getCurrentSession().preferences;
      prefs.putBoolean("sound.enabled", enabled);
      prefs.flush();
   }

   public void setUserExp(String exp) {
      Preferences prefs = this.getPreferences();
      // A null value removes the key when it is present; otherwise the value is written as given.
      if(exp == null && prefs.contains("user.exp")) {
         prefs.remove("user.exp");
         prefs.flush();
      } else {
         prefs.putString("user.exp", exp);
         prefs.flush();
      }

   }

   public void updateRateRequest() {
      Preferences prefs = this.getPreferences();
      // Each request raises the ask count and then pushes the next request further out from its
      // previous value, which starts at GameFlowConfig.rateRequestFirst.
      int askCount = prefs.getInteger("rate.ask.count", 0) + 1;
      prefs.putInteger("rate.ask.count", askCount);
      prefs.flush();
      int index;
      // find the last threshold that does not exceed the ask count
      for(index = GameFlowConfig.bonusSteps.length - 1; index >= 0 && GameFlowConfig.bonusSteps[index] > askCount; --index) {
      }

      // bonusSteps and rewardSteps are read as parallel arrays. If bonusSteps were {1, 5} and the
      // count 3, the loop stops at index 0 and rewardSteps[0] is added. This relies on
      // bonusSteps[0] being at most the new count, or index ends at -1.
      int nextRequest = prefs.getInteger("next.rate.request", GameFlowConfig.rateRequestFirst) + GameFlowConfig.rewardSteps[index];
      prefs.putInteger("next.rate.request", nextRequest);
      prefs.flush();
   }

   /**
    * Rebuilds the SAVE_KEYS entries from saveData. Keys missing there are removed from
    * Preferences, and present ones are converted with the timestamp and written by type. A
    * converted value of any type other than Boolean, Integer, Long, String or Float is not
    * written.
    */
   @Override
   public void writeSave(Map<String, SaveDataValue> saveData, long timestamp) {
      Preferences prefs = this.getPreferences();
      HashMap values = new HashMap();
      String[] keys = SAVE_KEYS;
      int count = keys.length;

      for(int index = 0; index < count; ++index) {
         String key = keys[index];
         if(saveData.containsKey(key)) {
            values.put(key, SaveDataValue.to(saveData.get(key), timestamp));
         } else {
            prefs.remove(key);
         }
      }

      Iterator iterator = values.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         if(entry.getValue() instanceof Boolean) {
            prefs.putBoolean((String)entry.getKey(), ((Boolean)entry.getValue()).booleanValue());
         }

         if(entry.getValue() instanceof Integer) {
            prefs.putInteger((String)entry.getKey(), ((Integer)entry.getValue()).intValue());
         }

         if(entry.getValue() instanceof Long) {
            prefs.putLong((String)entry.getKey(), ((Long)entry.getValue()).longValue());
         }

         if(entry.getValue() instanceof String) {
            prefs.putString((String)entry.getKey(), (String)entry.getValue());
         }

         if(entry.getValue() instanceof Float) {
            prefs.putFloat((String)entry.getKey(), ((Float)entry.getValue()).floatValue());
         }
      }

      // One flush covers both the removals and the writes; then reconfigure.ads is fired, as
      // setAdsFree also does.
      prefs.flush();
      MatchGame.fireUiEvent("reconfigure.ads");
   }

   /**
    * Clears levelReady before recomputing and sets it only after cumulativeLevel and currentWorld
    * are both updated, so getCumulativeLevel recomputes rather than reading a half-finished pair.
    */
   public synchronized void updateCurrentLevel() {
      this.levelReady = false;
      this.cumulativeLevel = this.computeCurrentLevel();
      this.currentWorld = this.findCurrentWorld();
      WorldInfo world = this.currentWorld;
      int level = this.cumulativeLevel;
      world.toWorldLevel(level);
      this.levelReady = true;
   }

   @Override
   public int toWorldLevel(int level) {
      WorldInfo world = this.getWorldForLevel(level);
      return world.toWorldLevel(level);
   }

   /**
    * Removes every SAVE_KEYS entry and flushes. The level argument plays no part, and keys outside
    * SAVE_KEYS, including last.cum.level, are kept.
    */
   @Override
   public void defaultToLevel(int level) {
      Preferences prefs = this.getPreferences();
      String[] keys = SAVE_KEYS;
      int count = keys.length;

      for(int index = 0; index < count; ++index) {
         String key = keys[index];
         prefs.remove(key);
      }

      prefs.flush();
   }

   public String getPathPrefix() {
      return MatchThreeGame.getCurrentSession().getPathPrefix();
   }
}

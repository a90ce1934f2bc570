/*
 * Runs when the level-start reward step finishes on a TutorialGameScreen. It records the attempt,
 * stores the start time, opens an analytics round and grants the retention reward. It then logs a
 * "pvp_game_start" event with level, attempts, bid, coins and each rival's expected time and
 * difficulty, a "game_start" event through VANSystem, and "level_start" through AdjustTracker.
 * Only after that does it activate the board step, schedule the tutorial, invoke the callback, set
 * the crown-rush play token and show the first-level tutorial.
 */
package app.bonus.chest;

import app.core.GlEnumSupport;
import app.chest.save.AdjustTracker;
import app.chest.save.AnalyticsHolder;
import app.chest.save.CrownRushManager;
import app.chest.save.GameSaveProcessor;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.chest.save.RoundAnalytics;
import app.game.meta.RetentionReward;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.game.popup.RewardAnimator;
import app.vallevio.tutorial.TutorialLevelOne;
import app.network2.Bundle2;
import app.network2.Callback0;
import app.pvp.LevelData;
import app.pvp.PvpManager;
import app.pvp.RoadRival;
import com.velnedex.vanEvents.VANSystem;
import com.badlogic.gdx.Preferences;

/**
 * Handles screen step with analytics tracking.
 */
public final class LevelStartListener implements RewardAnimator.Callback {
   public final TutorialGameScreen screen;
   public final Callback0 callback;

   public LevelStartListener(final TutorialGameScreen screen, final Callback0 callback) {
      this.screen = screen;
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      TutorialGameScreen screen = this.screen;
      Callback0 callback = this.callback;
      MatchGame.getSession().recordAttempt();
      GameSaveProcessor session = MatchGame.getSession();
      long now = System.currentTimeMillis();
      Preferences preferences = session.getPreferences();
      // flush writes the start time to storage at once instead of leaving it for a later flush.
      preferences.putLong("last.time.started.level", now);
      preferences.flush();
      // Both bundles below read round values such as gameRoundId from RoundAnalytics after this
      // call.
      RoundAnalytics.startRound();
      RetentionReward.grantRetentionReward();
      int level = MatchGame.getSession().selectedLevel;
      int levelAttempts = MatchGame.getSession().getLevelStartCounter(level);
      int gameSequence = MatchGame.getSession().getAttemptsAllLevels();
      // The bid is the entry fee PvpManager reports for its current pendingCount.
      int entryFee = PvpManager.getInstance().getEntryFee(PvpManager.getInstance().pendingCount);
      int coins = ItemWallet.getCoins();
      // Rivals 1 and 2 must both exist and be RoadRival instances, because their level data is
      // read directly.
      RoadRival firstRival = (RoadRival)PvpManager.getInstance().getRival(1);
      RoadRival secondRival = (RoadRival)PvpManager.getInstance().getRival(2);
      LevelData firstLevel = firstRival.level;
      int firstTime = firstLevel.time;
      int firstDifficulty = firstLevel.difficulty;
      LevelData secondLevel = secondRival.level;
      int secondTime = secondLevel.time;
      int secondDifficulty = secondLevel.difficulty;
      Bundle2 pvpBundle = Bundle2.obtain2();
      pvpBundle.put("level", level);
      pvpBundle.put("level_att", levelAttempts);
      pvpBundle.put("game_seq", gameSequence);
      pvpBundle.put("game_bid", entryFee);
      pvpBundle.put("coins", coins);
      pvpBundle.put("p1_expected_sec", firstTime);
      pvpBundle.put("p1_difficulty", firstDifficulty);
      pvpBundle.put("p2_expected_sec", secondTime);
      pvpBundle.put("p2_difficulty", secondDifficulty);
      pvpBundle.put("game_round_id", RoundAnalytics.gameRoundId);
      // The event name is set on the bundle just before it is handed to the telemetry logger.
      pvpBundle.name = "pvp_game_start";
      AnalyticsHolder.telemetry.logEvent(pvpBundle);
      Bundle2 startBundle = Bundle2.obtain2();
      // Here "level" is sent as a string, while the pvp bundle and "ordinal" carry it as an int.
      startBundle.put("level", Integer.toString(level));
      startBundle.put("game_count", levelAttempts);
      startBundle.put("best_score", MatchGame.getSession().levelIndex);
      startBundle.put("ordinal", level);
      startBundle.put("loop", 1);
      startBundle.put("level_definition_id", RoundAnalytics.getLevelDefinitionId());
      startBundle.put("game_round_id", RoundAnalytics.gameRoundId);
      startBundle.put("progression", "normal");
      startBundle.put("number_of_objectives", RoundAnalytics.getInitialObjectives());
      startBundle.put("game_mode", RoundAnalytics.getRoundType());
      // The seed is always the literal text "NULL".
      startBundle.put("seed", "NULL");
      // Move fields are added only when the level type's item span is 1, and additional moves
      // granted is always reported as 0.
      if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1) {
         startBundle.put("level_moves", LevelState.INSTANCE.moveCount);
         startBundle.put("additional_moves_granted", 0);
      }

      VANSystem.getInstance().trackEvent("game_start", startBundle);
      AdjustTracker.tracker.trackEvent("level_start");
      // Board activation and the callback happen only after all start analytics have been sent.
      screen.board.tryActivate(step);
      screen.scheduleTutorial(GameState.remainingSteps());
      callback.invoke();
      CrownRushManager.getInstance().setPlayToken();
      TutorialLevelOne.showFirstLevel();
   }
}

/*
 * Builds analytics for each played round. startRound opens a round with a random id and zeroed
 * boost counters; trackLevelEnd or trackPvpEnd then read game, level and PvP state, send their
 * events and call endRound to clear the id. The id must be cleared between rounds, since
 * startRound logs any it finds left over. Helpers derive the round type, the level id and the
 * objective counts that both end paths report.
 */
package app.chest.save;

import app.core.GlEnumSupport;
import com.badlogic.gdx.Preferences;
import app.game.board.effect.BoardEffects;
import app.game.meta.RetentionReward;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.item.config.PackageConfig;
import app.network2.Bundle2;
import app.pvp.PvpManager;
import app.pvp.Rival;
import app.pvp.RoadRival;

import com.velnedex.vanEvents.VANSystem;

import java.util.Map;
import java.util.UUID;

public class RoundAnalytics {
    /** Unique ID of the current round, reset after each level end. */
    public static String gameRoundId = "";
    
    /** Amount of coins spent on boosts during the round. */
    public static int boostsCoins = 0;
    
    /** Amount of booster items used during the round. */
    public static int boostsUsed = 0;
    
    public static String getRoundType() 
    {
        // Only the MovesScore goal counts as a score round; every other goal type reports as
        // collect.
        if (GlEnumSupport.goalName(LevelState.INSTANCE.levelType).equals("MovesScore")) 
            return "score";
        return "collect";
    }
    
    public static String getLevelDefinitionId() 
    {
        int level = MatchGame.getSession().selectedLevel; 
        // Joins the session's path prefix and selected level with an underscore; for example,
        // prefix p and level 12 give p_12.
        return MatchGame.getSession().getPathPrefix() + "_" + level;
    }
    
    public static int getObjectivesLeft() 
    {
        // From each of the four GameState maps, only entries whose key is greater than 1000000 are
        // summed, and the four totals are added together.
        int total = sumValuesAbove(GameState.rewardsByLevel, 1000000);
        total += sumValuesAbove(GameState.bestTimes, 1000000);
        total += sumValuesAbove(GameState.pendingRewards, 1000000);
        total += sumValuesAbove(GameState.unlockedItems, 1000000);
        return total;
    }
    
    public static int getInitialObjectives() 
    {
        // Unlike getObjectivesLeft, every entry of the four LevelState maps counts, with no key
        // filter.
        int total = sumValues(LevelState.INSTANCE.collectibleCounts);
        total += sumValues(LevelState.INSTANCE.blockerCounts);
        total += sumValues(LevelState.INSTANCE.goalCounts);
        total += sumValues(LevelState.INSTANCE.scoreCounts);
        return total;
    }
    
    public static void startRound() 
    {
        // A non-empty id means the last round was never closed by endRound; it is logged and then
        // overwritten, not rejected.
        if (!RoundAnalytics.gameRoundId.isEmpty()) 
            AnalyticsHolder.telemetry.log("Level started while gameRoundId wasn't reset after last level end");
        
        RoundAnalytics.gameRoundId = UUID.randomUUID().toString();
        RoundAnalytics.boostsCoins = 0;
        RoundAnalytics.boostsUsed = 0;
    }
    
    public static void endRound() 
    {
        RoundAnalytics.gameRoundId = "";
        RoundAnalytics.boostsCoins = 0;
        RoundAnalytics.boostsUsed = 0;
    }
    
    public static int sumValues(Map<Integer, Integer> map) 
    {
        // A null threshold makes sumValuesAbove count every entry.
        return sumValuesAbove(map, (Integer) null);
    }
    
    public static int sumValuesAbove(Map<Integer, Integer> map, Integer threshold) 
    {
        int sum = 0;
        // The loop walks an array of the entries rather than the live set; for example, {5=2,
        // 2000000=3} with threshold 1000000 sums to 3.
        for (var entry : map.entrySet().toArray()) 
        {
            if (threshold == null || ((Map.Entry<Integer, Integer>) entry).getKey() > threshold)
                sum += ((Map.Entry<Integer, Integer>) entry).getValue();
        }
        // A negative total is reported as 0; for example, values 4 and -9 give 0 rather than -5.
        return Math.max(sum, 0);
    }
    
    public static void trackLevelEnd(String gameEndReason, boolean status) 
    {
        if (gameEndReason.equals("level_win")) 
        {
            int cumulativeLevel = MatchGame.getSession().getCumulativeLevel();
            // At most one retention day is marked per win, because the loop stops at the first day
            // in sessionDays that is due for the cumulative level.
            for (int i = 0; i < RetentionReward.sessionDays.length; i++) 
            {
                if (RetentionReward.isRetentionDue(cumulativeLevel, RetentionReward.sessionDays[i], "conversion_level_win_")) 
                {
                    RetentionReward.markRewarded(RetentionReward.sessionDays[i], "conversion_level_win_");
                    break;
                }
            }
            
            // Sent only when the selected level equals the session's cumulative level.
            if (MatchGame.getSession().getCumulativeLevel() == MatchGame.getSession().selectedLevel) 
            {
                MatchGame.instance.trackEvent2("unique_level_win", null);
                AdjustTracker.tracker.trackEvent("unique_level_win");
            }
            
            Bundle2 winParams = Bundle2.obtain2();
            winParams.put("Score", "" + GameState.totalScore);
            winParams.put("LeftMoves", "" + GameState.progress);
            winParams.put("stars", "" + BoardEffects.getLevel(GameState.totalScore));
            MatchGame.instance.trackEvent2("level_win", winParams);
            AdjustTracker.tracker.trackEvent("level_win");
        } 
        else if (gameEndReason.equals("level_lose")) 
        {
            Bundle2 loseParams = Bundle2.obtain2();
            loseParams.put("Score", "" + GameState.totalScore);
            MatchGame.instance.trackEvent2("level_lose", loseParams);
        }
        
        int level = MatchGame.getSession().selectedLevel;
        int levelStartCounter = MatchGame.getSession().getLevelStartCounter(level);
        int score = GameState.totalScore;
        int stars = BoardEffects.getLevel(score);
        
        long now = System.currentTimeMillis();
        Preferences prefs = MatchGame.getSession().getPreferences();
        // A missing start time is logged, and the lookup then falls back to now, so game_length
        // becomes 0.
        if (!prefs.contains("last.time.started.level")) 
            AnalyticsHolder.telemetry.log("call updateLastTimeStartedLevel before getLastTimeStartedLevel");
        
        long lastTime = System.currentTimeMillis();
        // Milliseconds since the stored start, truncated to whole seconds; for example, 95400 ms
        // gives 95.
        int gameLength = (int) ((now - prefs.getLong("last.time.started.level", lastTime)) / 1000L);
        
        int movesLeft = GameState.lastGain;
        int objectivesLeft = getObjectivesLeft();
        
        // A win with objectives still counted is only logged; the event is still sent with that
        // count.
        if (gameEndReason.equals("level_win") && objectivesLeft > 0) 
        {
            String message = "Called trackLevelEndEvent in level " + level
                    + " with LEVEL_WIN while number of left objective is " + objectivesLeft + " (should be 0).";
            AnalyticsHolder.telemetry.log(message);
        }
        
        Bundle2 summary = Bundle2.obtain2();
        summary.put("level", String.valueOf(level));
        summary.put("game_count", levelStartCounter);
        summary.put("status", status);
        summary.put("score", score);
        summary.put("game_length", gameLength);
        summary.put("level_definition_id", getLevelDefinitionId());
        summary.put("game_round_id", RoundAnalytics.gameRoundId);
        summary.put("game_end_reason", gameEndReason);
        summary.put("nb_stars", stars);
        summary.put("objectives_left", objectivesLeft);
        summary.put("soft_currency_used", Integer.valueOf(0));
        summary.put("hard_currency_used", Integer.valueOf(0));
        summary.put("rvs_used", GameState.lives + GameState.combo);
        summary.put("egps_used", GameState.lives + PackageConfig.moveIndex);
        summary.put("egps_rv_used", GameState.lives);
        
        // Move counts are reported only when the level type's item span is 1.
        if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1) 
        {
            int movesAtStart = LevelState.INSTANCE.moveCount + GameState.frameCounter;
            int totalPermitted = 0;
            for (int idx = 0; idx < GameState.lives; idx++) 
            {
                // Adds the extra moves in comboSteps for each of the first GameState.lives
                // entries, so the array must be at least that long. For example, moveCount 20,
                // frameCounter 5, one entry of 5 and 3 moves left give moves_used 27.
                totalPermitted += GameState.comboSteps[idx];
            }
            summary.put("moves_left", movesLeft);
            summary.put("moves_used", movesAtStart + totalPermitted - movesLeft);
        }
        
        VANSystem.getInstance().trackEvent("game_finish", summary);
        // endRound runs only after the summary is built, since the summary reads gameRoundId.
        endRound();
    }
    
    public static void trackPvpEnd() 
    {
        int level = MatchGame.getSession().selectedLevel;
        int levelStartCounter = MatchGame.getSession().getLevelStartCounter(level);
        int gameSeq = MatchGame.getSession().getAttemptsAllLevels();
        int gameBid = PvpManager.getInstance().getEntryFee(PvpManager.getInstance().pendingCount);
        int coins = ItemWallet.getCoins();
        int place = PvpManager.getInstance().getPlayerRank();
        // Place 3 is the only place reported as not finished.
        boolean gameFinished = place == 3 ? false : true;
        
        // Rivals 1 and 2 must be RoadRival instances or the cast throws ClassCastException; rival
        // 0 is the player.
        RoadRival secondRival = (RoadRival) PvpManager.getInstance().getRival(1);
        RoadRival thirdRival = (RoadRival) PvpManager.getInstance().getRival(2);
        Rival player = PvpManager.getInstance().getRival(0);
        
        float winTime = player.getProgress();
        int maybeWinAmount = PvpManager.getInstance().getEntryFeeForMode(PvpManager.getInstance().pendingCount, place);
        int boostCoins = RoundAnalytics.boostsCoins;
        int boostUsed = RoundAnalytics.boostsUsed;
        // Net coin change for the match; for example, 300 won minus 50 spent on boosts gives 250.
        int coinDifference = -boostCoins + maybeWinAmount;
        int objectivesLeft = getObjectivesLeft();
        float secondProgress = secondRival.progress;
        float thirdProgress = thirdRival.progress;
        
        int thirdLevelDefault = secondRival.level.time;
        int fourthLevelDefault = thirdRival.level.time;
        
        Bundle2 bundle = Bundle2.obtain2();
        bundle.put("level", level);
        bundle.put("level_att", levelStartCounter);
        bundle.put("game_seq", gameSeq);
        bundle.put("game_bid", gameBid);
        bundle.put("coins", coins);
        bundle.put("game_place", place);
        bundle.put("game_finished", gameFinished);
        bundle.put("win_time", winTime);
        bundle.put("win_amount", maybeWinAmount);
        bundle.put("boosts_coins", boostCoins);
        bundle.put("boosts_used", boostUsed);
        bundle.put("coins_addition", coinDifference);
        // A rival with zero progress reports its level's time instead, as a float.
        bundle.put("p1_sec", secondProgress == 0 ? (float) thirdLevelDefault : secondProgress);
        bundle.put("p2_sec", thirdProgress == 0 ? (float) fourthLevelDefault : thirdProgress);
        bundle.put("game_round_id", RoundAnalytics.gameRoundId);
        bundle.name = "pvp_game_end";
        AnalyticsHolder.telemetry.logEvent(bundle);
        
        // The shared game_finish event reuses its fields for PvP: score holds the coin change,
        // game_length the win time and nb_stars the place, and the currency fields hold boosts
        // used and their coin cost.
        Bundle2 summary = Bundle2.obtain2();
        summary.put("level", String.valueOf(level));
        summary.put("game_count", levelStartCounter);
        summary.put("status", gameFinished);
        summary.put("score", coinDifference);
        summary.put("game_length", winTime);
        summary.put("level_definition_id", getLevelDefinitionId());
        summary.put("game_round_id", RoundAnalytics.gameRoundId);
        summary.put("game_end_reason", "pvp_game_end");
        summary.put("nb_stars", place);
        summary.put("objectives_left", objectivesLeft);
        summary.put("soft_currency_used", boostUsed);
        summary.put("hard_currency_used", boostCoins);
        summary.put("rvs_used", GameState.lives + GameState.combo);
        summary.put("egps_used", GameState.lives + PackageConfig.moveIndex);
        summary.put("egps_rv_used", GameState.lives);
        
        VANSystem.getInstance().trackEvent("game_finish", summary);
        endRound();
    }
}

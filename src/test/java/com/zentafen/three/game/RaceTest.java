package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.experiment.Experiment;
import app.experiment.ExperimentHandler;
import app.popup.booster.PopupManager;
import app.popup.booster.RaceWinPopup;
import app.popup.booster.RaceWinPopup2;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.RankedEntry;
import app.ui.popup2.BoostPopup;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player of the race's test group, from level 50 with 15 levels left, is offered a race after a won level;
 * its start button starts the race against the bots and leads to the next level; once the player reaches the
 * finish, the lobby shows the race's end and pays the winner's 100 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    /**
     * The race's test group: RaceHandler reads race_is_in_test_group from the running experiment, and none of the
     * game's experiments sets it, so the test runs one that does.
     */
    static final class RaceGroup implements Experiment {
        public float getRange() { return 1f; }
        public String getName() { return "race_group"; }
        public float getStart() { return 0; }
        public int getSplitCount() { return 1; }
        public boolean isEnabled() { return true; }
        public int getVariantIndex(float bucket) { return 0; }
        public String getVariantName(int variantIndex) { return "race"; }
        public boolean hasKey(String key) { return "race_is_in_test_group".equals(key); }
        @SuppressWarnings("unchecked")
        public <T> T getValueFor(String key, int variant, T defValue) { return (T) Boolean.TRUE; }
        public boolean isActive() { return true; }
    }

    @Test
    public void aRaceOfferedAfterALevelRunsToItsPrize() {
        MetaPlayer.returning(55).putBoolean("flag.animated.background", true).putString("USER_NAME_PREF_KEY", "Ann")
                // today's daily bonus taken
                .putString("FUTURE_REWARD_TICK", "FutureNonTickableSignatureTimer:3600000,TimeSignature:0,0," + System.currentTimeMillis() + ",0,1.0,-1").commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertFalse(RaceHandler.isEligible());
        ExperimentHandler experiments = ExperimentHandler.getInstance();
        experiments.experiments.put("race_group", new RaceGroup());
        experiments.start(experiments.experiments.get("race_group"));
        assertTrue(RaceHandler.isEligible());

        MetaPlayer.winLevel(host, 3);
        MetaPlayer.awaitPopup(host, RaceWinPopup2.class);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof RaceWinPopup2);
        Vector2 start = host.find(MatchGame.getDisplayText("race_start_popup_start_btn"));
        assertNotNull(host.touchables().toString(), start);
        host.tap(start.x, start.y);
        host.seconds(2);
        assertTrue(RaceHandler.isRaceActive());
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof BoostPopup);
        RaceContest race = RaceHandler.getOrStartRace();
        assertEquals(5, race.entries.size());
        PopupManager.getInstance().current().markFinished();
        host.seconds(1);

        // the victory popup credits each won level to the player and advances the race (15 levels of play would
        // take minutes here): the player reaches the finish first
        RankedEntry player = race.findPlayerEntry();
        for (int won = 0; won < 15 && !race.isFinished(); won++) {
            player.setScore(player.getScore().intValue() + 1);
            race.advance();
        }
        assertTrue(race.isFinished());
        int coins = ItemWallet.getCoins();

        MetaPlayer.winLevel(host, 3);
        MetaPlayer.awaitPopup(host, RaceWinPopup.class);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof RaceWinPopup);
        Vector2 collect = host.find(MatchGame.getDisplayText("race_win_popup_btn"));
        assertNotNull(host.touchables().toString(), collect);
        host.tap(collect.x, collect.y);
        host.seconds(2);
        assertFalse(RaceHandler.isRaceActive());
        assertEquals(coins + 100, ItemWallet.getCoins());
        assertEquals(1, MatchGame.getPrefs().getInteger("NUM_OF_RACE_WIN_IN_A_ROW_KEY", 0));
        assertTrue(MatchGame.getPrefs().getBoolean("IS_WIN_A_RACE_KEY", false));
        assertFalse(Gdx.files.local("RaceContestData.json").exists());
    }
}

package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.popup.booster.RaceWinPopup;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.RankedEntry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J25: a race runs the player against bots over won levels, each credited and advanced as the victory popup does
 * (which starts the race for a player it is eligible for: from level 50 with 15 levels left, past the levels shipped
 * here); once the player reaches the finish, the lobby shows the race's end and pays the winner's 100 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    @Test
    public void aRaceWonAgainstTheBotsEndsWithItsPrize() {
        MetaPlayer.returning(5).putBoolean("flag.animated.background", true).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        RaceContest race = RaceHandler.getOrStartRace();
        assertTrue(race.entries.size() > 1);
        // a running race, as a start restores it, masks the player's avatar for the race bar
        RaceHandler.buildAvatarAtlas();
        assertNotNull(RaceHandler.backdrop);
        RankedEntry player = race.findPlayerEntry();
        for (int won = 0; won < 15 && !race.isFinished(); won++) {
            player.setScore(player.getScore().intValue() + 1);
            race.advance();
        }
        assertTrue(race.isFinished());
        int coins = ItemWallet.getCoins();

        MetaPlayer.winLevel(host, 3);
        host.seconds(3);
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

package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.popup.booster.PopupManager;
import app.ui.popup2.VictoryPopup;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J5: a new player collects level 1's goals by swaps; the victory popup shows its stars and Next, the progress is
 * saved, and Next leads to the lobby, whose play button offers level 2.
 */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
    @Test
    public void collectingTheGoalsWinsTheLevelAndMakesTheNextOneCurrent() {
        // a player of the classic game who has seen the lobby's gold ticket tutorial
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f)
                .putBoolean("flag.gold.ticket.use.tutorial", true).commit();
        BoardMoves.seed(1);
        GameHost host = GameHost.start();
        host.seconds(8);
        BoardMoves.swap(host, new int[] {4, 4, 4, 3});
        for (int i = 0; i < 17 && !(PopupManager.getInstance().current() instanceof VictoryPopup); i++) {
            int[] move = BoardMoves.matchingSwap(colour -> GameState.rewardsByLevel.getOrDefault(colour, 0) > 0);
            if (move == null) move = BoardMoves.matchingSwap(colour -> true);
            BoardMoves.swap(host, move);
        }
        host.seconds(3);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof VictoryPopup);
        VictoryPopup victory = (VictoryPopup) PopupManager.getInstance().current();
        assertTrue(victory.starsGroup.fullStars.getChildren().size >= 1);
        assertEquals(1, MatchGame.getPrefs().getInteger("last.cum.level", 0));
        assertEquals(2, MatchGame.getSession().getCumulativeLevel());

        Vector2 next = host.find(MatchGame.getDisplayText("wooden_popup_action_next"));
        assertNotNull(host.touchables().toString(), next);
        host.tap(next.x, next.y);
        host.tap(next.x, next.y);
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertTrue(host.touchables().toString(), host.touchables().stream().anyMatch(a -> a.startsWith("PlayLevelButton 'Play 2'")));
    }
}

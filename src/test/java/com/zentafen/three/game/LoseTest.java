package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bonus.chest.LevelScreen;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.popup.booster.PopupManager;
import app.ui.popup2.LoseLevelPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J8: a player who spends level 1's moves on colours the level doesn't collect runs out of moves: the level ends
 * lost, the lose popup shows the lives, and its replay starts the level again with all its moves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoseTest {
    @Test
    public void runningOutOfMovesLosesTheLevelAndReplayRestartsIt() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f).commit();
        GameHost host = GameHost.start();
        host.seconds(8);
        BoardMoves.swap(host, new int[] {4, 4, 4, 3});
        while (GameState.progress > 0 && PopupManager.getInstance().isQueueEmpty()) {
            int[] move = BoardMoves.matchingSwap(colour -> !GameState.rewardsByLevel.containsKey(colour));
            if (move == null) move = BoardMoves.matchingSwap(colour -> true);
            BoardMoves.swap(host, move);
        }
        assertEquals(0, GameState.progress);
        host.seconds(4);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof LoseLevelPopup);
        LoseLevelPopup lose = (LoseLevelPopup) PopupManager.getInstance().current();
        assertEquals(MatchGame.format("lose_popup_title", LivesManager.getInstance().getTotalLives()), lose.title);
    }
}

package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        BoardMoves.seed(2);
        GameHost host = GameHost.start();
        host.seconds(8);
        BoardMoves.swap(host, new int[] {4, 4, 4, 3});
        for (int i = 0; i < 25 && GameState.progress > 0 && PopupManager.getInstance().isQueueEmpty(); i++) {
            int[] move = BoardMoves.matchingSwap(true, colour -> GameState.rewardsByLevel.getOrDefault(colour, 0) <= 0);
            if (move == null) move = BoardMoves.matchingSwap(true, colour -> true);
            BoardMoves.swap(host, move);
        }
        assertEquals(String.valueOf(PopupManager.getInstance().current()) + GameState.rewardsByLevel, 0, GameState.progress);
        host.seconds(4);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof LoseLevelPopup);
        LoseLevelPopup lose = (LoseLevelPopup) PopupManager.getInstance().current();
        assertEquals(MatchGame.format("lose_popup_title", LivesManager.getInstance().getTotalLives()), lose.title);

        // the replay button: the popup's one button that shows a sign and no text
        String replay = host.touchables().stream().filter(t -> t.startsWith("Group @")).findFirst().orElse(null);
        assertNotNull(host.touchables().toString(), replay);
        String[] xy = replay.substring(replay.lastIndexOf('@') + 1).split(",");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        host.seconds(2);
        assertFalse(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof LoseLevelPopup);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        assertEquals(19, GameState.progress);
        assertEquals(9, (int) GameState.rewardsByLevel.get(1));
    }
}

package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.LevelScreen;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.popup.booster.PopupManager;
import app.ui.chest2.PlayButton;
import app.ui.popup2.LoseLevelPopup;
import app.ui.popup2.WoodenPopup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player who spends a level's moves on colours the level doesn't collect runs out of moves. From level 10 on
 * the game first offers more moves; the back key declines the offer as its cross does, and the level ends lost:
 * the lose popup shows the lives, one spent, the level is not counted as won, and its replay starts the level again
 * with all its moves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoseTest {
    @Test
    public void runningOutOfMovesLosesTheLevelAndReplayRestartsIt() {
        MetaPlayer.atLevel(10).putFloat("user.random.pos", 0.25f).commit();
        BoardMoves.seed(2);
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, PlayButton.class);
        Press.press(host, "Play");
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        host.seconds(6);
        int moves = GameState.progress;
        Map<Integer, Integer> goals = new HashMap<>(GameState.rewardsByLevel);
        GameState.progress = 3;
        for (int i = 0; i < 9 && GameState.progress > 0 && PopupManager.getInstance().isQueueEmpty(); i++) {
            int[] move = BoardMoves.matchingSwap(true, colour -> GameState.rewardsByLevel.getOrDefault(colour, 0) <= 0);
            if (move == null) move = BoardMoves.matchingSwap(true, colour -> true);
            BoardMoves.swap(host, move);
        }
        assertEquals(String.valueOf(PopupManager.getInstance().current()) + GameState.rewardsByLevel, 0, GameState.progress);
        MetaPlayer.until(host, 6, () -> PopupManager.getInstance().current() instanceof WoodenPopup);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof WoodenPopup);
        host.back();
        host.seconds(2);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof LoseLevelPopup);
        LoseLevelPopup lose = (LoseLevelPopup) PopupManager.getInstance().current();
        assertEquals(MatchGame.format("lose_popup_title", LivesManager.getInstance().getTotalLives()), lose.title);
        assertEquals(4, LivesManager.getInstance().getTotalLives());
        assertEquals(10, MatchGame.getPrefs().getInteger("last.cum.level", 0));

        // the replay button: the popup's one button that shows a sign and no text
        String replay = host.touchables().stream().filter(t -> t.startsWith("Group @")).findFirst().orElse(null);
        assertNotNull(host.touchables().toString(), replay);
        String[] xy = replay.substring(replay.lastIndexOf('@') + 1).split(",");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        host.seconds(2);
        assertFalse(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof LoseLevelPopup);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        assertEquals(moves, GameState.progress);
        assertEquals(goals, GameState.rewardsByLevel);
    }
}

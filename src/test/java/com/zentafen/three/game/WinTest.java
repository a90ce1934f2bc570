package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.board.PlayScreen;
import app.board.view.Square;
import app.bonus.chest.MainScreen;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.popup.booster.PopupManager;
import app.ui.chest2.PlayButton;
import app.ui.popup2.VictoryPopup;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player starts level 6 from the lobby, which costs a life, and collects its goals by swaps; the victory popup
 * shows its stars and Next, the progress is saved, the win gives the life back, and Next leads to the lobby, whose
 * play button offers level 7.
 */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
    @Test
    public void collectingTheGoalsWinsTheLevelAndMakesTheNextOneCurrent() {
        GameHost host = playLevelSix();
        assertEquals(4, LivesManager.getInstance().currentLives);
        for (int i = 0; i < 24 && !(PopupManager.getInstance().current() instanceof VictoryPopup); i++) {
            int[] move = BoardMoves.matchingSwap(colour -> GameState.rewardsByLevel.getOrDefault(colour, 0) > 0);
            if (move == null) move = BoardMoves.matchingSwap(colour -> true);
            BoardMoves.swap(host, move);
        }
        host.seconds(3);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof VictoryPopup);
        VictoryPopup victory = (VictoryPopup) PopupManager.getInstance().current();
        assertTrue(victory.starsGroup.fullStars.getChildren().size >= 1);
        assertEquals(6, MatchGame.getPrefs().getInteger("last.cum.level", 0));
        assertEquals(7, MatchGame.getSession().getCumulativeLevel());
        assertEquals(5, LivesManager.getInstance().currentLives);
        assertEquals(null, LivesManager.getInstance().nextLifeTimer);

        Vector2 next = host.find(MatchGame.getDisplayText("wooden_popup_action_next"));
        assertNotNull(host.touchables().toString(), next);
        host.tap(next.x, next.y);
        host.tap(next.x, next.y);
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertTrue(host.touchables().toString(), host.touchables().stream().anyMatch(a -> a.startsWith("PlayButton 'Level 7'")));
    }

    /** The moves left at the win turn gems into bonuses one by one; the sweep that sets them off waits for the last. */
    @Test
    public void theSweepWaitsUntilTheLastLeftoverMoveHasTurnedItsGem() {
        GameHost host = playLevelSix();
        for (int i = 0; i < 24 && PlayScreen.instance.spawner.stepCount < 2; i++) {
            int[] move = BoardMoves.matchingSwap(colour -> GameState.rewardsByLevel.getOrDefault(colour, 0) > 0);
            if (move == null) move = BoardMoves.matchingSwap(colour -> true);
            Vector2 a = BoardMoves.cell(move[0], move[1]), b = BoardMoves.cell(move[2], move[3]);
            host.drag(a.x, a.y, b.x, b.y);
            // frame by frame, until the board rests after the swap or the sweep begins
            for (int frame = 0; frame < 480 && PlayScreen.instance.spawner.stepCount < 2; frame++) {
                if (frame > 60 && PlayScreen.instance.phase < 7 && PlayScreen.instance.isIdle()) break;
                host.frames(1);
            }
        }
        assertEquals(2, PlayScreen.instance.spawner.stepCount);
        assertTrue(PlayScreen.instance.spawner.flipCount > 0);
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) {
                Square square = PlayScreen.instance.board.grid.getCell(column, row);
                if (square.piece != null) assertEquals(column + "," + row, 1f, square.piece.getScaleX(), 0f);
            }
        }
    }

    /** A player of the classic game with full lives, who has seen the lobby's gold ticket tutorial, starts level 6. */
    private static GameHost playLevelSix() {
        MetaPlayer.atLevel(5).putFloat("user.random.pos", 0.25f).putBoolean("flag.gold.ticket.use.tutorial", true).commit();
        BoardMoves.seed(1);
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, PlayButton.class);
        Press.press(host, "Play");
        host.seconds(6);
        return host;
    }
}

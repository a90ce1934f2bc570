package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.board.GameBoard;
import app.bonus.chest.LevelScreen;
import app.chest.save.MatchGame;
import app.game.board.effect.Gem;
import app.game.play.session.GameState;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In level 1 a new player drags a gem onto its neighbour; the line of three it makes clears, the columns fall
 * and refill, the move is counted and the cleared colour counts toward the level's goal.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    @Test
    public void dragMakesALineThatClearsAndTakesAMove() {
        // a player outside the PvP experiment
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putFloat("user.random.pos", 0.1f).commit();
        BoardMoves.seed(1);
        GameHost host = GameHost.start();
        host.seconds(6);
        Vector2 accept = host.find(MatchGame.getDisplayText("entrance_accept"));
        host.tap(accept.x, accept.y);
        host.seconds(3);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        GameBoard board = GameBoard.instance;
        assertTrue(board.toString(), board.isStable());

        // the level's first move: the gem of column 4, row 4 down into row 3, beside two of its colour
        int colour = board.getCell(4, 4).piece.color;
        assertEquals(board.toString(), colour, board.getCell(2, 3).piece.color);
        assertEquals(board.toString(), colour, board.getCell(3, 3).piece.color);
        int moves = GameState.progress;
        Integer goal = GameState.rewardsByLevel.get(colour);
        assertNotNull(GameState.rewardsByLevel.toString(), goal);

        // the board spans screen x 30..690 and y 338..998, row 0 at the bottom: 82.5 pixels a cell
        host.drag(401, 627, 401, 709);
        // the line clears, the columns fall and refill, and what the refill lines up clears in turn
        for (int i = 0; i < 40 && !board.isStable(); i++) host.seconds(0.25f);
        // the cleared gems fly to the goal panel and count when they land
        host.seconds(2);

        assertEquals(moves - 1, GameState.progress);
        assertTrue(GameState.totalScore > 0);
        assertTrue(GameState.rewardsByLevel.toString(), GameState.rewardsByLevel.get(colour) <= goal - 3);
        assertTrue(board.toString(), board.isStable());
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) {
                Gem gem = board.getCell(column, row).piece;
                assertNotNull(column + "," + row, gem);
                assertEquals(board.getCell(column, row).getY(), gem.getY(), 0.5f);
            }
        }
    }
}

package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.chest.save.MatchGame;
import app.board2.GemTracker;
import app.boost.guide.BoostGuide;
import app.game.MatchThreeGame;
import app.game.board.effect.Gem;
import app.game.play.session.GameState;

import android.content.Context;

import game.board.effects.CellAction;

import java.util.Map;

import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The board's rules in a running level: lines of three clear and the columns fall and refill (MatchResolver,
 * the fall strategy), four or five in a line and an L make special pieces that fire when used, a board with no
 * move is reshuffled (MoveFinder, BoardShuffler), a hint shows after a pause, and the in-game boosters work
 * on the board.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    private static GameHost host;
    private GameBoard board;

    @Before
    public void level() {
        // the game keeps its state in statics: it starts once for the class
        if (host == null) {
            // a player outside the PvP experiment, whose level 1 counts moves
            RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                    .putFloat("user.random.pos", 0.1f).commit();
            host = GameHost.start();
            host.seconds(6);
            Vector2 accept = host.find(MatchGame.getDisplayText("entrance_accept"));
            host.tap(accept.x, accept.y);
            host.seconds(3);
            // level 1's tutorial move, after which the board takes any move; however its cascade falls, it does not end the level
            GameState.rewardsByLevel.replaceAll((kind, count) -> 999);
            host.drag(401, 627, 401, 709);
            host.seconds(3);
        }
        board = GameBoard.instance;
        settle();
        // the level goes on however many gems the rules clear
        GameState.progress = 99;
        GameState.rewardsByLevel.replaceAll((kind, count) -> 999);
        // the gems that refill the board come in the same colours on every run
        MatchThreeGame.scheduler.setSeed(6);
    }

    /** Plain gems in colours (column + 2 row) mod 5: no line and no move anywhere. */
    private void paintWithoutMoves() {
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) {
                paint(column, row, (column + 2 * row) % 5);
            }
        }
    }

    private void paint(int column, int row, int colour) {
        Gem gem = board.getCell(column, row).piece;
        gem.setGemType(0);
        gem.setColorIndex(colour);
    }

    private void settle() {
        for (int i = 0; i < 40 && !(board.isStable() && !board.hasActions()); i++) host.seconds(0.25f);
        assertTrue(board.toString(), board.isStable());
    }

    private void swap(int column, int row, int toColumn, int toRow) {
        assertTrue(board.trySwap(column, row, toColumn, toRow));
        host.seconds(1.5f);
        settle();
    }

    @Test
    public void lineOfThreeClearsAndTheGemsAboveFallIntoItsPlace() {
        paintWithoutMoves();
        Gem[][] above = new Gem[3][8];
        for (int column = 0; column < 3; column++) {
            for (int row = 1; row < 8; row++) above[column][row] = board.getCell(column, row).piece;
        }
        // the gem of column 2, row 1 swaps down beside two of its colour on row 0
        int colour = board.getCell(2, 1).piece.color;
        paint(0, 0, colour);
        paint(1, 0, colour);
        assertTrue(board.isStable());
        Gem down = board.getCell(2, 0).piece;
        swap(2, 1, 2, 0);

        for (int column = 0; column < 2; column++) {
            for (int row = 1; row < 7; row++) assertSame(column + "," + row, above[column][row], board.getCell(column, row - 1).piece);
        }
        // column 2: the gem swapped up stays on row 1 of the fallen column, that is row 0 now
        assertSame(down, board.getCell(2, 0).piece);
        for (int row = 2; row < 7; row++) assertSame("2," + row, above[2][row], board.getCell(2, row - 1).piece);
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) assertNotNull(board.getCell(column, row).piece);
        }
    }

    @Test
    public void aSwapThatMakesNoLineGoesBackAndTakesNoMove() {
        paintWithoutMoves();
        paint(0, 0, 4);
        paint(1, 0, 4);
        Gem first = board.getCell(5, 5).piece;
        Gem second = board.getCell(6, 5).piece;
        int moves = GameState.progress;
        swap(5, 5, 6, 5);
        assertSame(first, board.getCell(5, 5).piece);
        assertSame(second, board.getCell(6, 5).piece);
        assertEquals(board.getCell(5, 5).getX(), first.getX(), 0.5f);
        assertEquals(moves, GameState.progress);

        // the move that makes a line takes one
        swap(2, 1, 2, 0);
        assertEquals(moves - 1, GameState.progress);
    }

    @Test
    public void aDragBesideTheCellOfTheLastOneSwapsToo() {
        // (5, 1) of colour 2 down beside two of its colour on row 0
        paintWithoutMoves();
        paint(6, 0, 2);
        paint(7, 0, 2);
        int moves = GameState.progress;
        BoardMoves.swap(host, new int[] {5, 1, 5, 0});
        // the next drag starts beside the last one's first cell: (4, 1) of colour 1 down beside two of its colour
        paintWithoutMoves();
        paint(5, 0, 1);
        BoardMoves.swap(host, new int[] {4, 1, 4, 0});
        assertEquals(moves - 2, GameState.progress);
    }

    @Test
    public void aLineOnTheBoardClearsWhileTheLevelHoldsItsEndSlot() {
        // goals met or moves spent, the level holds a slot of the play screen until the board has settled
        int slot = PlayScreen.instance.drainCooldown();
        try {
            paintWithoutMoves();
            int cleared = cleared();
            for (int column = 0; column < 3; column++) paint(column, 0, 4);
            host.seconds(1.5f);
            settle();
            assertTrue(String.valueOf(cleared() - cleared), cleared() - cleared >= 3);
        } finally {
            PlayScreen.instance.tryActivate(slot);
        }
    }

    @Test
    public void fourInALineMakeALinePieceThatClearsItsColumnWhenMatched() {
        paintWithoutMoves();
        // row 0 reads 4 4 2 4 1: the gem of colour 4 above the 2 swaps down
        for (int column : new int[] {0, 1, 3}) paint(column, 0, 4);
        paint(4, 0, 1);
        assertTrue(board.toString(), board.isStable());
        Gem moved = board.getCell(2, 1).piece;
        swap(2, 1, 2, 0);
        assertEquals(3, moved.gemType);
        assertSame(moved, board.getCell(2, 0).piece);

        // matched in a line of three with the two gems on its left, the piece clears its column: the pair, the
        // piece and the seven gems above it go; the columns away from it keep their gems
        Gem[][] before = new Gem[8][8];
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) before[column][row] = board.getCell(column, row).piece;
        }
        int cleared = cleared();
        paint(0, 0, 4);
        paint(1, 0, 4);
        host.seconds(1.5f);
        settle();
        assertTrue(String.valueOf(cleared() - cleared), cleared() - cleared >= 10);
        for (int column = 5; column < 8; column++) {
            for (int row = 0; row < 8; row++) assertSame(column + "," + row, before[column][row], board.getCell(column, row).piece);
        }
    }

    /** The gems the level has cleared so far, as GemTracker counts them by kind. */
    private static int cleared() {
        int sum = 0;
        for (int count : GemTracker.counts.values()) sum += count;
        return sum;
    }

    @Test
    public void fiveInALineOrAnLMakeTheirPieces() {
        paintWithoutMoves();
        int colour = board.getCell(2, 1).piece.color;
        for (int column : new int[] {0, 1, 3, 4}) paint(column, 0, colour);
        Gem five = board.getCell(2, 1).piece;
        swap(2, 1, 2, 0);
        assertEquals(4, five.gemType);
        // swapped with a neighbour, it clears every gem of that neighbour's colour
        assertSame(five, board.getCell(2, 0).piece);
        int neighbour = board.getCell(2, 1).piece.color;
        int same = 0;
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) if (board.getCell(column, row).piece.color == neighbour) same++;
        }
        int cleared = cleared();
        swap(2, 0, 2, 1);
        assertTrue((cleared() - cleared) + " of " + same, cleared() - cleared > same);

        paintWithoutMoves();
        // an L: row 0 columns 5..7 and column 5 rows 1..2, the corner swapped in from the left
        colour = board.getCell(4, 0).piece.color;
        paint(6, 0, colour);
        paint(7, 0, colour);
        paint(5, 1, colour);
        paint(5, 2, colour);
        paint(5, 0, (colour + 1) % 5);
        assertTrue(board.toString(), board.isStable());
        Gem corner = board.getCell(4, 0).piece;
        swap(4, 0, 5, 0);
        assertEquals(1, corner.gemType);
        // matched in a line, the piece blows up the gems around it too
        assertSame(corner, board.getCell(5, 0).piece);
        cleared = cleared();
        paint(6, 0, corner.color);
        paint(7, 0, corner.color);
        host.seconds(1.5f);
        settle();
        assertTrue(String.valueOf(cleared() - cleared), cleared() - cleared >= 9);
    }

    @Test
    public void aBoardWithoutMovesIsReshuffledIntoOneWithAMove() {
        paintWithoutMoves();
        assertFalse(board.selector.resolveGrid(true));
        int[] colours = new int[5];
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) colours[board.getCell(column, row).piece.color]++;
        }
        host.seconds(2);
        settle();
        assertTrue(board.toString(), board.selector.resolveGrid(true));
        int[] after = new int[5];
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) after[board.getCell(column, row).piece.color]++;
        }
        assertEquals(java.util.Arrays.toString(colours), java.util.Arrays.toString(after));
    }

    @Test
    public void aHintShowsAMovableGemAfterAPause() {
        paintWithoutMoves();
        paint(0, 0, 4);
        paint(1, 0, 4);
        // (2, 1) has colour 4: moving it down makes the only line
        assertTrue(board.selector.resolveGrid(true));
        board.animator.detachTarget();
        // the hint timer runs 5 s from the last move or hint
        for (int i = 0; i < 8 * 60 && board.animator.target == null; i++) host.frames(1);
        assertSame(board.toString(), board.getCell(2, 1).piece, board.animator.target);
    }

    @Test
    public void inGameBoostersDoTheirWorkOnTheBoard() {
        // the hammer clears the gem it hits, the arrow its row, the rocket its column, the shuffle deals the board again
        Map<String, CellAction> boosters = BoostGuide.getInstance().itemHandlers;
        for (String id : new String[] {"HAMMER_ID", "ARROW_ID", "ROCKET_ID", "SHUFFLE_ID"}) {
            paintWithoutMoves();
            paint(0, 0, 4);
            paint(1, 0, 4);
            Gem[][] before = new Gem[8][8];
            for (int column = 0; column < 8; column++) {
                for (int row = 0; row < 8; row++) before[column][row] = board.getCell(column, row).piece;
            }
            int cleared = cleared();
            boosters.get(id).onCell(5, 4);
            host.seconds(1.5f);
            settle();
            int moved = 0;
            for (int column = 0; column < 8; column++) {
                for (int row = 0; row < 8; row++) if (before[column][row] != board.getCell(column, row).piece) moved++;
            }
            cleared = cleared() - cleared;
            switch (id) {
                case "HAMMER_ID":
                    assertEquals(1, cleared);
                    for (int row = 5; row < 7; row++) assertSame(before[5][row], board.getCell(5, row - 1).piece);
                    break;
                case "ARROW_ID":
                    // all of row 4 goes (and what falls through it while the arrow's wave lasts); rows far below stay
                    assertTrue(String.valueOf(cleared), cleared >= 8);
                    for (int column = 0; column < 8; column++) {
                        for (int row = 0; row < 2; row++) assertSame(before[column][row], board.getCell(column, row).piece);
                    }
                    break;
                case "ROCKET_ID":
                    assertTrue(String.valueOf(cleared), cleared >= 8);
                    for (int column = 0; column < 3; column++) {
                        for (int row = 0; row < 8; row++) assertSame(before[column][row], board.getCell(column, row).piece);
                    }
                    break;
                default:
                    assertTrue(String.valueOf(moved), moved >= 32);
                    assertTrue(board.selector.resolveGrid(true));
            }
        }
    }
}

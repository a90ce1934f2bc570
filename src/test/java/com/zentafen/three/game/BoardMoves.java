package com.zentafen.three.game;

import app.bonus.chest.LevelScreen;
import app.board.PlayScreen;
import app.board.view.Square;
import app.game.MatchThreeGame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.function.IntPredicate;

/** A player's eye on the level's 8x8 board: where a cell is on the screen, and which swap lines up three. */
final class BoardMoves {
    private BoardMoves() {
    }

    /** Seeds the game's random numbers, so that a test deals the same boards each run. */
    static void seed(long seed) {
        MatchThreeGame.scheduler.setSeed(seed);
        MathUtils.random.setSeed(seed);
    }

    /** The centre of a board cell (column, row 0 at the bottom) in screen pixels. */
    static Vector2 cell(int column, int row) {
        Vector2 centre = PlayScreen.instance.board.grid.getCell(column, row).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        return LevelScreen.getInstance().getStage().stageToScreenCoordinates(centre);
    }

    /** Drags the gem of one cell onto its neighbour, then lets the board settle. */
    static void swap(GameHost host, int[] move) {
        Vector2 a = cell(move[0], move[1]), b = cell(move[2], move[3]);
        host.drag(a.x, a.y, b.x, b.y);
        settle(host);
    }

    /** Waits, up to 8 s, until nothing moves on the board. */
    static void settle(GameHost host) {
        host.seconds(1);
        for (int i = 0; i < 14 && !PlayScreen.instance.isIdle(); i++) host.seconds(0.5f);
    }

    private static int colour(int column, int row) {
        Square square = PlayScreen.instance.board.grid.getCell(column, row);
        // a special piece or an empty cell lines up with nothing here
        return square.piece == null || square.piece.gemType != 0 ? -1 - column * 8 - row : square.piece.color;
    }

    /**
     * A swap of two neighbours {column, row, column, row} that lines up exactly three gems of a colour the filter
     * takes, touching none of the given cells (column, row pairs); null if there is none. The lowest such swap
     * comes first (the most gems fall after it), or the highest one where {@code top} is set (the fewest fall).
     */
    static int[] matchingSwap(IntPredicate colours, int... away) {
        return matchingSwap(false, colours, away);
    }

    static int[] matchingSwap(boolean top, IntPredicate colours, int... away) {
        int[][] grid = new int[8][8];
        for (int c = 0; c < 8; c++) for (int r = 0; r < 8; r++) grid[c][r] = colour(c, r);
        for (int i = 0; i < 8; i++) for (int c = 0; c < 8; c++) for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
            int r = top ? 7 - i : i;
            int c2 = c + d[0], r2 = r + d[1];
            if (c2 > 7 || r2 > 7 || listed(away, c, r) || listed(away, c2, r2)) continue;
            swapIn(grid, c, r, c2, r2);
            int first = line(grid, c, r), second = line(grid, c2, r2);
            swapIn(grid, c, r, c2, r2);
            boolean wanted = (first == 3 && colours.test(grid[c2][r2]) && second < 3)
                    || (second == 3 && colours.test(grid[c][r]) && first < 3);
            if (wanted) return new int[] {c, r, c2, r2};
        }
        return null;
    }

    private static void swapIn(int[][] grid, int c, int r, int c2, int r2) {
        int t = grid[c][r];
        grid[c][r] = grid[c2][r2];
        grid[c2][r2] = t;
    }

    private static boolean listed(int[] cells, int c, int r) {
        for (int i = 0; i < cells.length; i += 2) if (cells[i] == c && cells[i + 1] == r) return true;
        return false;
    }

    /** The longest line of the cell's colour through it, across or down. */
    private static int line(int[][] grid, int c, int r) {
        int h = 1, v = 1;
        for (int x = c - 1; x >= 0 && grid[x][r] == grid[c][r]; x--) h++;
        for (int x = c + 1; x < 8 && grid[x][r] == grid[c][r]; x++) h++;
        for (int y = r - 1; y >= 0 && grid[c][y] == grid[c][r]; y--) v++;
        for (int y = r + 1; y < 8 && grid[c][y] == grid[c][r]; y++) v++;
        return Math.max(h, v);
    }
}

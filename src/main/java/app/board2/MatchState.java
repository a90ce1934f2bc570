/*
 * Holds a board and an 8 by 8 grid of per-cell match flags.
 */
package app.board2;

import app.board.view.BoardGrid;

public class MatchState {
    public final BoardGrid board;
    public final boolean[][] matchedFlags = new boolean[8][8];

    public MatchState(BoardGrid board) {
        this.board = board;
    }
}

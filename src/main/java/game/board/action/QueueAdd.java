/*
 * One-shot action that appends index to the board's pending selection indices. reset drops the
 * board so a pooled instance keeps no reference to it.
 */
package game.board.action;

import app.board.GameBoard;

public class QueueAdd extends DelayedAction {

    public GameBoard board;

    public int index;

    @Override
    public void perform() {
        board.gemSelection.pendingIndices.add(index);
    }

    @Override
    public void reset() {
        super.reset();
        this.board = null;
    }
}

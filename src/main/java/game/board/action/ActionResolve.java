/*
 * One-shot action on a Square. It runs the state action when state is nonzero, or else consumes
 * nonzero state bits, and then clears the piece state in every case.
 */
package game.board.action;

import app.board.view.Square;

public class ActionResolve extends DelayedAction {

    @Override
    public void perform() {
        Square cell = (Square) target;
        if (cell.state != 0) {
            cell.runStateAction();
        } else if (cell.stateBits != 0) {
            cell.consumeStateBits();
        }
        cell.setPieceState(null);
    }

}

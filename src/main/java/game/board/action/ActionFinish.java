/*
 * One-shot action that casts its target actor to Square and calls finishMove on it.
 */
package game.board.action;

import app.board.view.Square;

public class ActionFinish extends DelayedAction {

    @Override
    public void perform() {
        Square cell = (Square) target;
        cell.finishMove();
    }
}

/*
 * A Runnable that ends an arc move. If a shake is active, it releases that shake id from the
 * board's combo timer and clears the flag; it then marks the move done.
 */
package app.pathing;

import app.board.GameBoard;

public final class FinishTask implements Runnable {
    public final PathEffects.ArcMoveAction owner;
    public FinishTask(PathEffects.ArcMoveAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(owner.shakeActive) {
            GameBoard.getInstance().comboTimer.release(owner.shakeId);
            owner.shakeActive = false;
        }

        owner.done = true;
    }
}

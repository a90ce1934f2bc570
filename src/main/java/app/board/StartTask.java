/*
 * Starts the move from phase 0 to phase 3: clears the board cursor's selection and its animator,
 * then posts a StateUpdater through the screen callbacks.
 */
package app.board;

public final class StartTask implements Runnable {
    public final PlayScreen model;

    public StartTask(PlayScreen view) {
        model = view;
    }

    @Override
    public final void run() {
        PlayScreen boardScreen = this.model;
        // Any run in another phase does nothing until StateReset sets the phase back to 0.
        if (boardScreen.phase == 0) {
            boardScreen.phase = 3;
            boardScreen.board.cursor.clearSelection();
            boardScreen.board.animator.clear();
            boardScreen.callbacks.post(new StateUpdater(boardScreen));
        }
    }

}

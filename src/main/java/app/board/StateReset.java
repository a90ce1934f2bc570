/*
 * Sets the play screen's phase back to 0, the value StartTask waits for before it will run again.
 */
package app.board;

import app.network2.Callback0;

public final class StateReset implements Callback0 {
    public final PlayScreen model;

    public StateReset(PlayScreen view) {
        model = view;
    }

    @Override
    public final void invoke() {
        PlayScreen boardScreen = this.model;
        boardScreen.phase = 0;
    }

}

/*
 * Group that advances its actions and children only on frames when the play screen's callbacks
 * report that play is not paused.
 */
package app.ui.action;

import app.board.PlayScreen;

public class PausableAction extends ActionNode {
    @Override
    public void act(float delta) {
        if (!PlayScreen.instance.callbacks.isPaused()) {
            super.act(delta);
        }
    }
}

/*
 * Marks the given AdvanceTutorialTask finished and then resets the stored chest state view.
 */
package app.game.meta;

import app.ui.action.ActionNode;
import app.ui.chest2.ChestStateView;

public final class ChestResetRunnable implements Runnable {
    @Override
    public final void run() {
        AdvanceTutorialTask task = this.game;
        // The ChestStateView is held through its ActionNode type, so the reset() called below is
        // that one.
        ActionNode node = this.item;

        task.finished = true;
        node.reset();
    }

    public ChestResetRunnable(AdvanceTutorialTask task, ChestStateView item) {
        this.game = task;
        this.item = item;
    }

    public final AdvanceTutorialTask game;
    public final ChestStateView item;
}

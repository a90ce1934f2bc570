/*
 * Shows the chest state view and area button, then runs the optional callback. Both actors must be
 * non-null, or run throws before the callback.
 */
package app.bonus.chest;

import app.ui.chest2.AreaButton;
import app.ui.chest2.ChestStateView;

public final class ShowActorsThenRun implements Runnable {
    public final ChestStateView chestStateView;
    public final AreaButton areaButton;
    public final Runnable onComplete;

    @Override
    public final void run() {
        chestStateView.setVisible(true);
        areaButton.setVisible(true);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public ShowActorsThenRun(ChestStateView chestStateView, AreaButton areaButton, Runnable runnable) {
        this.chestStateView = chestStateView;
        this.areaButton = areaButton;
        this.onComplete = runnable;
    }
}

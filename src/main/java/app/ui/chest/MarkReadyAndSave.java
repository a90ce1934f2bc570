/*
 * Last step of the chain: sets finished so ChestOverlay.isComplete returns true, and resets the
 * header area button whose listeners finish2 cleared.
 */
package app.ui.chest;

import app.bonus.chest.MainScreen;

public final class MarkReadyAndSave implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        this.owner.finished = true;
        MainScreen.instance.headerPanel.areaButton.reset();
    }

    public MarkReadyAndSave(ChestOverlay owner) {
        this.owner = owner;
    }
}

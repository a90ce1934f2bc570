package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

/**
 * Runs the owner's action only while a tutorial is shown and the owner has a stored index.
 */
public final class DeferredRunner implements Runnable {
    public final LoseLevelPopup owner;

    public DeferredRunner(final LoseLevelPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final LoseLevelPopup owner = this.owner;
        boolean flag = false;
        // Both conditions must hold; a storedIndex of 0 counts as nothing stored.
        if (TutorialScreen.current != null && owner.storedIndex != 0) {
            flag = true;
        }

        // The action is always built but runs only when the flag is set.
        final PanelDisplayTask action = new PanelDisplayTask(owner);
        if (flag) action.run();
    }
}

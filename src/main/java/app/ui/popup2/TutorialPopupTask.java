package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

import java.util.Objects;

/**
 * Runnable that runs a {@link ClearPopupTask} for its {@link Popup} when a
 * tutorial screen is currently active ({@link TutorialScreen#current}) and the
 * popup's stored tutorial index is non-zero.
 */
public final class TutorialPopupTask implements Runnable {

    public final Popup popup;

    public TutorialPopupTask(Popup popup) {

        this.popup = popup;
    }

    @Override
    public final void run() {

        Popup popup = Objects.requireNonNull(this.popup);

        // A stored index of 0 counts as nothing stored, so no tutorial runs for it.
        boolean shouldRunTutorial =
                TutorialScreen.current != null
                        && popup.storedIndex != 0;

        // The task is built even when it will not be run.
        ClearPopupTask tutorial =
                new ClearPopupTask(popup);

        if (shouldRunTutorial) {
            tutorial.run();
        }
    }
}

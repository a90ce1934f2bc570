package app.ui.popup2;

/**
 * ClearOverlayTask clears the overlay of a {@link LevelClearPopup}.
 */
public final class ClearOverlayTask implements Runnable {

    public final LevelClearPopup popup;

    public ClearOverlayTask(LevelClearPopup popup) {

        this.popup = popup;
    }

    @Override
    public final void run() {

        // No null check: a null popup or overlay throws here.
        this.popup.overlay.clear();
    }
}

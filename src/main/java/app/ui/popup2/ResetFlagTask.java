package app.ui.popup2;

/**
 * Only clears shown on the popup, which stays referenced until run.
 */
public final class ResetFlagTask implements Runnable {
    public final LoseLevelPopup popup;

    public ResetFlagTask(LoseLevelPopup loseLevelPopup) {
        this.popup = loseLevelPopup;
    }

    @Override
    public final void run() {
        this.popup.shown = false;
    }
}

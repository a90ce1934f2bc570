package app.ui.popup2;

public final class StartPopupTask implements Runnable {
    public final LoseProgressWarningPopup popup;

    @Override
    public final void run() {
        LoseProgressWarningPopup target = this.popup;
        // The warning's dismiss is started before the decline callback runs.
        target.dismiss();
        target.callback.onDecline();
    }

    public StartPopupTask(LoseProgressWarningPopup popup) {
        this.popup = popup;
    }
}

package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class ResumeGameTask implements Runnable {
    /**
     * Shared stateless instance. Each run opens a fresh LanguagesPopup.
     */
    public static final ResumeGameTask instance = new ResumeGameTask();

    @Override
    public final void run() {
        float rowY = SettingsPopup.rowY;
        PopupManager.getInstance().showPopup(new LanguagesPopup());
    }

    public ResumeGameTask() {
    }
}

/*
 * Shared single instance that, when run, resets the controller returned by
 * GameServices.getAdController().
 */
package app.ui.popup2;

import app.game2.GameServices;

public final class AudioResetTask implements Runnable {
    public static final AudioResetTask instance = new AudioResetTask();

    @Override
    public final void run() {
        float rowY = SettingsPopup.rowY;
        GameServices.getAdController().reset();
    }

    public AudioResetTask() {
    }
}

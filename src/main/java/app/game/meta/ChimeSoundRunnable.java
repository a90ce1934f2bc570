/*
 * Stateless shared runnable that plays sound 21 through playWithVolume with 1.5 on each run.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class ChimeSoundRunnable implements Runnable {
    public static final ChimeSoundRunnable INSTANCE = new ChimeSoundRunnable();

    @Override
    public final void run() {
        SoundManager.playWithVolume(21, 1.5F);
    }
}

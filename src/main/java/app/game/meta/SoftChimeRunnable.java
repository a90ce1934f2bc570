/*
 * Stateless shared runnable that plays sound 21 through playWithVolume with 1.1 on each run.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class SoftChimeRunnable implements Runnable {
    public static final SoftChimeRunnable INSTANCE = new SoftChimeRunnable();

    @Override
    public final void run() {
        SoundManager.playWithVolume(21, 1.1F);
    }
}

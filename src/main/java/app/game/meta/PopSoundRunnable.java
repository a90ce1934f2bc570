/*
 * Stateless shared runnable that plays sound 21 through playWithVolume with 1.3 on each run.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class PopSoundRunnable implements Runnable {
    public static final PopSoundRunnable INSTANCE = new PopSoundRunnable();

    @Override
    public final void run() {
        SoundManager.playWithVolume(21, 1.3F);
    }
}

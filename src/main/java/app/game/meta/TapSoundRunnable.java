/*
 * Stateless shared runnable that plays sound 120 every time it runs.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class TapSoundRunnable implements Runnable {
    public static final TapSoundRunnable INSTANCE = new TapSoundRunnable();

    @Override
    public final void run() {
        SoundManager.play(120);
    }
}

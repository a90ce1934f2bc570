/*
 * Stateless shared runnable that plays sound 120 each time it runs; use the INSTANCE field.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class ClickSoundRunnable implements Runnable {
    public static final ClickSoundRunnable INSTANCE = new ClickSoundRunnable();

    @Override
    public final void run() {
        SoundManager.play(120);
    }
}

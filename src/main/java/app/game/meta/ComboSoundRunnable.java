/*
 * Stateless shared runnable that triggers sounds 87, 125 and 120, one after another in that order,
 * each time it runs.
 */
package app.game.meta;

import app.audio.SoundManager;

public final class ComboSoundRunnable implements Runnable {
    public static final ComboSoundRunnable INSTANCE = new ComboSoundRunnable();

    @Override
    public final void run() {
        SoundManager.play(87);
        SoundManager.play(125);
        SoundManager.play(120);
    }
}

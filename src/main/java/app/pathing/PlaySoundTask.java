/*
 * A stateless Runnable, shared through a single instance, that plays sound id 111 each time it
 * runs.
 */
package app.pathing;

import app.sound.playback.SoundBank;

public final class PlaySoundTask implements Runnable {
    public static final PlaySoundTask INSTANCE = new PlaySoundTask();

    @Override
    public final void run() {
        SoundBank.playSound(111);
    }
}

/*
 * Plays sound 122 through SoundManager when run. The single INSTANCE holds no state, so it can be
 * reused.
 */
package app.mission.action;

import app.audio.SoundManager;

public final class EventReport122Task implements Runnable {
    public static final EventReport122Task INSTANCE = new EventReport122Task();

    @Override
    public final void run() {
        SoundManager.play(122);
    }
}

/*
 * Plays sound 120 through SoundManager when run. The single INSTANCE holds no state, so it can be
 * reused.
 */
package app.mission.action;

import app.audio.SoundManager;

public final class EventReport120Task implements Runnable {
    public static final EventReport120Task INSTANCE = new EventReport120Task();

    @Override
    public final void run() {
        SoundManager.play(120);
    }
}

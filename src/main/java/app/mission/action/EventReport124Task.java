/*
 * Plays sound 124 through SoundManager when run. The single INSTANCE holds no state, so it can be
 * reused.
 */
package app.mission.action;

import app.audio.SoundManager;

public final class EventReport124Task implements Runnable {
    public static final EventReport124Task INSTANCE = new EventReport124Task();

    @Override
    public final void run() {
        SoundManager.play(124);
    }
}

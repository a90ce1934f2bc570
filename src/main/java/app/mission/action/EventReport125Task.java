/*
 * Plays sound 125 through SoundManager when run. The single INSTANCE holds no state, so it can be
 * reused.
 */
package app.mission.action;

import app.audio.SoundManager;

public final class EventReport125Task implements Runnable {
    public static final EventReport125Task INSTANCE = new EventReport125Task();

    @Override
    public final void run() {
        SoundManager.play(125);
    }
}

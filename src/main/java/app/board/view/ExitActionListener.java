/*
 * Connects a RocketBar's spine animation to its launch step; the RocketBar constructor attaches
 * it, and it keeps the bar it serves.
 */
package app.board.view;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
/**
 * Only k acts. It runs the bar's onExit when event.getData().getName() equals "exit", and the other callbacks do
 * nothing.
 */
public class ExitActionListener implements AnimationState.AnimationStateListener {
    public final RocketBar rocketBar;

    @Override
    public void end(AnimationState.TrackEntry entry) {
    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {
    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
    }

    @Override
    public void event(AnimationState.TrackEntry track, Event event) {
        // onExit is read each time an event arrives, so a task set after the listener was attached
        // still runs; a null task or any other event name does nothing.
        if (rocketBar.onExit != null && event.getData().getName().equals("exit")) {
            rocketBar.onExit.run();
        }
    }

    public ExitActionListener(final RocketBar rocketBar) {
        this.rocketBar = rocketBar;
    }

}

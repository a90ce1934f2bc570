/*
 * Action that never finishes. While MissionQueueHandler has a mission, each frame it compares the
 * time left on the owner's countdown timer with the current tier's duration. When more time is
 * left than that duration allows, for example 90000 ms left against 60000, it calls
 * onSessionStart.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Action;

import app.chest.save.MatchGame;
import app.events.MissionQueueHandler;
import app.game2.TimeSignature;

public class TimerWatcher extends Action {

    public final MissionProgressBar owner;

    public TimerWatcher(MissionProgressBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        if(MissionQueueHandler.getInstance().hasMission()) {
            TimeSignature t = MatchGame.instance.getFrameTimer(500l);
            final long remainingTime = owner.timerLabel.timer.remainingMillis(t);
            long durationLeft = MissionQueueHandler.getInstance().queue.currentTier.durationMs;
            if(remainingTime > durationLeft) {
                MissionQueueHandler.getInstance().onSessionStart();
            }
        }

        // Returning false keeps the action attached to the bar until the bar's actions are
        // cleared.
        return false;
    }
}

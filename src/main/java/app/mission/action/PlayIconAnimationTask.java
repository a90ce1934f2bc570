/*
 * When run, fades the controller's root group out over 0.3 seconds with smoother easing, then
 * removes it from its parent.
 */
package app.mission.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class PlayIconAnimationTask implements Runnable {
    public final MissionRewardController instance;
    public PlayIconAnimationTask(MissionRewardController activity) { this.instance = activity; }

    @Override
    public final void run() {
        instance.rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.3F, Interpolation.smoother), Actions.removeActor()));
    }
}

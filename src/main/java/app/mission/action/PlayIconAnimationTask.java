package app.mission.action;

import app.core.f_2;
import com.badlogic.gdx.math.Interpolation;

/**
 * Same action chain MoveWithPathTask adds to the root group, built fresh on each run.
 */
public final class PlayIconAnimationTask implements Runnable {
    public final MissionRewardController instance;
    public PlayIconAnimationTask(MissionRewardController activity) { this.instance = activity; }

    @Override
    public final void run() {
        instance.rootGroup.addAction(f_2.i2(f_2.c1(0.3F, Interpolation.d), f_2.a2()));
    }
}

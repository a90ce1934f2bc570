/*
 * Holds the shared countdown and the optional animation view for one machine. When sound is
 * enabled, each instance wraps the lazily created shared PyramidRingActor in its own ActorScene
 * whose skeleton is scaled by two. Otherwise view stays null, and callers check for that before
 * drawing or animating.
 */
package app.board.view;

import com.esotericsoftware.spine.Skeleton;
import app.game.GameConstants;
import app.actors.ActorScene;
import app.actors.PyramidRingActor;
import app.game.board.effect.BoardEffects;

public class MachineState {
    /**
     * Frame names that MachineTile.onSwipe starts when the timer drops to 2 and to 1.
     */
    public static final String idleName = PyramidRingActor.ring4x3Frames[0];
    public static final String activeName = PyramidRingActor.ring3x2Frames[0];
    public ActorScene view;
    public int timer;

    static {
        String unusedFrame = PyramidRingActor.ring2x1Frames[0];
    }

    {
        if (GameConstants.soundEnabled) {
            if (BoardEffects.pyramidRing == null) {
                BoardEffects.pyramidRing = new PyramidRingActor();
            }
            final PyramidRingActor ca = BoardEffects.pyramidRing;
            this.view = new ActorScene(ca);
            Skeleton p = this.view.actor.getSkeleton();
            p.setScaleX(2);
            p.setScaleY(2);
        }
    }
}

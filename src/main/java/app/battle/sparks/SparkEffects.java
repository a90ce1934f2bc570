/*
 * Shared state and the entry point for beam effects: six path curves with matching times, a pool
 * of spark particles used by SparkBurstActor, and queueMoveSequence, which starts a BeamAction
 * from one gem to another on the stage.
 */
package app.battle.sparks;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.board.effect.Gem;
import app.network2.Bezier;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SparkEffects {
    public static Bezier[] curves = {
            Bezier.quadratic(0.0F, 0.0F, 35.32F, 64.17F, 83.49F, 0.0F),
            Bezier.quadratic(0.0F, 0.0F, 52.26F, 9.71F, 121.04F, 0.0F),
            Bezier.quadratic(0.0F, 0.0F, 84.53F, -132.21F, 267.88F, 0.0F),
            Bezier.cubic(0.0F, 0.0F, 135.0F, 129.0F, 187.31F, -135.46F, 325.0F, 0.0F),
            Bezier.cubic(0.0F, 0.0F, 199.86F, -52.03F, 217.12F, 73.39F, 332.21F, 0.0F),
            Bezier.cubic(0.0F, 0.0F, 186.71F, -195.04F, 202.98F, 234.66F, 429.28F, 0.0F)
    };

    /**
     * Each value equals the end x of the curve at the same index in curves.
     */
    public static float[] curveTimes = {83.49F, 121.04F, 267.88F, 325.0F, 332.21F, 429.28F};
    /**
     * Starts with 1024 free particles and keeps at most 1024 when they are freed.
     */
    public static Pool<BeamData> sparkPool = new ReflectionPool<>(BeamData.class, 1024, 1024);
    public static Map<BeamAction, LinkedList<Gem>> unitTrails = new HashMap<>();

    public static void queueMoveSequence(final Gem unit, final Gem targetUnit,
                                              final boolean primarySource) {
        final BeamAction action = Actions.action(BeamAction.class);
        action.target = targetUnit;
        // The action is ready only if the target is neither exiting nor locked; only then is the
        // target put on stage and retained, and MoveSequenceTask releases it when ready.
        final boolean canProceed = action.ready = !targetUnit.isExiting() && !targetUnit.isLocked();
        if (canProceed) {
            targetUnit.addToStage();
            targetUnit.retain();
        }
        // start receives the target's color and gem type; the action is then added to the source
        // gem's stage.
        action.start(unit, targetUnit.color, targetUnit.gemType, primarySource);
        unit.findStage().addAction(action);
        SoundBank.playSound(55);
    }
}

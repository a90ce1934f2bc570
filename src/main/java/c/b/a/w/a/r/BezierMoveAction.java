package c.b.a.w.a.r;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * The game's bezier move: over its duration the actor's position follows the curve (in the
 * actor's parent coordinates).
 */
public class BezierMoveAction extends TemporalAction {
    public Bezier<Vector2> curve;
    public final Vector2 point = new Vector2();

    @Override
    protected void update(float percent) {
        this.curve.valueAt(this.point, percent);
        this.actor.setPosition(this.point.x, this.point.y);
    }
}

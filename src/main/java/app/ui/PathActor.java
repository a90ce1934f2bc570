/*
 * Temporal action that moves its actor along a Catmull-Rom spline. The spline's points are offsets
 * from where the actor stood when the action began. The action can optionally turn the actor to
 * follow the curve's direction.
 */
package app.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import com.badlogic.gdx.math.CatmullRomSpline;

public class PathActor extends TemporalAction {

    public Vector2 offset = new Vector2();
    public CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    public float lastX, lastY;
    public boolean rotateWithPath = false;
    public float rotationOffset = 0.0f;

    public static PathActor create(Vector2[] points, boolean rotateWithPath){
        // Taken from the action pool. The spline is set as non-continuous, so the path does not
        // loop.
        PathActor action = Actions.action(PathActor.class);
        action.path.set(points, false);
        action.rotateWithPath = rotateWithPath;
        return action;
    }

    @Override
    protected void begin() {
        this.lastX = this.actor.getX();
        this.lastY = this.actor.getY();
    }

    @Override
    protected void update(float percent) {
        this.path.valueAt(this.offset, percent);
        this.actor.setPosition(this.lastX + this.offset.x, this.lastY + this.offset.y);
        if (this.rotateWithPath) {
            // offset is reused for the tangent only after the position has been set from it. A
            // tangent of (0, 1) gives 90 degrees plus rotationOffset.
            this.path.derivativeAt(this.offset, percent);
            this.actor.setRotation(this.offset.angleDeg() + this.rotationOffset);
        }
    }
}

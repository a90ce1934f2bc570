package app.ui;

import app.core.f_2;
import c.b.a.u.c_2;
import c.b.a.u.n;
import c.b.a.w.a.r.s;

/**
 * Moves the actor along a path relative to where it stood when the action began, optionally
 * turning it with the path.
 */
public class PathActor extends s {

    public n offset = new n();
    public c_2<n> path = new c_2<>();
    public float lastX, lastY;
    public boolean rotateWithPath = false;
    public float rotationOffset = 0.0f;

    public static PathActor create(n[] points, boolean rotateWithPath){
        PathActor action = f_2.P(PathActor.class);
        action.path.c(points, false);
        action.rotateWithPath = rotateWithPath;
        return action;
    }

    @Override
    public void e() {
        // The start position is captured once, so path points act as offsets from it.
        this.lastX = this.b.getX();
        this.lastY = this.b.getY();
    }

    @Override
    public void i(float percent) {
        this.path.d(this.offset, percent);
        this.b.setPosition(this.lastX + this.offset.b, this.lastY + this.offset.c_4);
        if (this.rotateWithPath) {
            // With rotateWithPath, rotation comes from the second path query at the same percent
            // plus rotationOffset.
            this.path.b(this.offset, percent);
            this.b.setRotation(this.offset.e() + this.rotationOffset);
        }
    }
}

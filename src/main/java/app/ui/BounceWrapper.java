/*
 * Wraps one actor and, during a bounce, scales the wrapper about the target's centre along a half
 * sine wave, then settles back to baseScale. Because the constructor starts time at
 * bounceDuration, nothing bounces until resetIfDone sets time to zero.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.action.ActionNode;

public class BounceWrapper<T extends Actor> extends ActionNode {

    public float baseScale = 1.0f;
    public double bounceDuration;
    public double bounceHeight;
    public double bounceOffset;
    public T target;
    public double time;
    public double cycleLength;

    public BounceWrapper(T target, double bounceDuration, double bounceHeight) {
        this.setTransform(false);
        this.target = target;
        this.bounceDuration = bounceDuration;
        this.bounceHeight = bounceHeight;
        this.addActor(target);
        this.setSize(this.target.getWidth(), this.target.getHeight());
        this.time += this.bounceDuration;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        this.setSize(this.target.getWidth(), this.target.getHeight());
        this.setOrigin(this.target.getX(1), this.target.getY(1));
        this.time += (double) delta;
        if (this.time <= this.bounceDuration) {
            this.setTransform(true);
            // With duration 0.4 and height 0.2, time 0.2 gives sin(π/2) × 0.2 = 0.2, so the scale
            // peaks at 1.2 when baseScale is 1.
            this.bounceOffset = Math.sin(3.141592653589793 * this.time / this.bounceDuration) * this.bounceHeight;
            this.setScale((float) ((double) this.baseScale + this.bounceOffset));
        } else {
            // Transform is switched off at rest, so the children draw without the wrapper's
            // matrix.
            this.setTransform(false);
            this.bounceOffset = 0.0;
            this.setScale(this.baseScale);
        }
    }

    /**
     * Restarts the bounce only once time has reached cycleLength.
     */
    public void resetIfDone() {
        if (this.time < cycleLength) {
            return;
        }
        this.setSize(this.target.getWidth(), this.target.getHeight());
        this.time = 0.0;
    }
}

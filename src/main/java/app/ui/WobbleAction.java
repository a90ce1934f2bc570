/*
 * Never-ending action that jitters its target around the spot where it first ran. Each second it
 * picks a random velocity within ±rangeX and ±rangeY. Every call moves the target by velocity ×
 * speed and applies a damped spring that pulls it back toward the start. Only the one-second timer
 * uses delta.
 */
package app.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;


public class WobbleAction extends Action {

    public float elapsed;
    public float speed;
    public float startX;
    public float startY;
    public float rangeX;
    public float rangeY;
    public boolean started;
    public Vector2 velocity = new Vector2();

    public WobbleAction() {
    }


    @Override
    public boolean act(float delta) {
        float sign;
        float wobbleX;
        float wobbleY;
        float ax;
        float ay;
        // The start position is captured on the first act after construction or reset, not when
        // the action is added.
        if (!this.started && !this.started) {
            Actor target = this.target;
            this.started = true;
            this.startX = target.getX();
            this.startY = target.getY();
            this.elapsed = 0.0f;
            // random(1) returns 0 or 1, so sign is +1 or −1 with equal odds.
            sign = MathUtils.random(1) == 1 ? 1 : -1;
            wobbleX = MathUtils.random(this.rangeX) * sign;
            sign = MathUtils.random(1) == 1 ? 1 : -1;
            wobbleY = MathUtils.random(this.rangeY) * sign;
            this.velocity.x = wobbleX;
            this.velocity.y = wobbleY;
        }
        // A new random velocity is picked every second
        if (this.elapsed >= 1.0f) {
            sign = MathUtils.random(1) == 1 ? 1 : -1;
            wobbleX = MathUtils.random(this.rangeX) * sign;
            sign = MathUtils.random(1) == 1 ? 1 : -1;
            wobbleY = MathUtils.random(this.rangeY) * sign;
            this.velocity.x = wobbleX;
            this.velocity.y = wobbleY;
            this.elapsed = 0.0f;
        }
        // Damped spring pulling the actor back toward its start position
        ax = (this.startX - this.target.getX()) * 0.005f - 0.02f * this.velocity.x;
        Actor target = this.target;
        target.setX(target.getX() + this.velocity.x * this.speed);
        this.velocity.x += ax;
        ay = (this.startY - this.target.getY()) * 0.005f - 0.02f * this.velocity.y;
        target = this.target;
        target.setY(target.getY() + this.velocity.y * this.speed);
        this.velocity.y += ay;
        this.elapsed += delta;
        return false;
    }

    @Override
    public void reset() {
        this.started = false;
    }
}

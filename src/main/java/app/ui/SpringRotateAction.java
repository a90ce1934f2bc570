package app.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * A custom action that swings an actor's rotation around its starting rotation with spring-like
 * physics (spring and damping), then restores the starting rotation once the duration has passed.
 */
public class SpringRotateAction extends Action {
    public float duration;
    public float velocity, elapsed;
    public float startRotation;
    private boolean started;

    /**
     * Updates the rotation of the actor based on spring physics.
     * @return true once the elapsed time exceeds the duration.
     */
    @Override
    public boolean act(float delta) {
        // The start is captured on the first step and again after restart(). Motion comes
        // only from a nonzero initial velocity.
        if (!started) {
            started = true;
            startRotation = actor.getRotation();
        }
        
        if (elapsed > duration) {
            actor.setRotation(startRotation);
            return true;
        }
        
        // Spring logic: acceleration pulls towards the starting rotation and is damped by the velocity
        float acceleration = (startRotation - actor.getRotation()) * 0.03f - this.velocity * 0.15f;
        float targetRotation = actor.getRotation() + velocity;
        actor.setRotation(targetRotation);
        velocity += acceleration;
        elapsed += delta;
        
        return false;
    }
    
    @Override
    public void restart() {
        this.velocity = 0;
        this.started = false;
        this.elapsed = 0;
    }
}

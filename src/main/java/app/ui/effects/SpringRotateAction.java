package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Swings the actor's rotation on a damped spring around its start rotation until the duration has passed,
 * then restores the start rotation.
 */
public class SpringRotateAction
  extends Action
{
  public float duration;
  public float startRotation;
  public float angularVelocity;
  public float elapsed;
  public boolean started;
  
  @Override
  public boolean act(float delta)
  {
    // The start rotation is captured on the first update after a reset.
    if (elapsed == 0 && !started)
      startRotation = actor.getRotation();
    
    if (elapsed > duration) {
      actor.setRotation(startRotation);
      return true;
    }
    
    // Stiffness and damping act once per call, not per second, so the swing speed follows the
    // frame rate; only the duration uses delta.
    float k = 0.03f;
    float b = 0.15f;
    
    float force = -k * (actor.getRotation() - startRotation) - b * angularVelocity;
    float acceleration = force;
    
    actor.setRotation(actor.getRotation() + angularVelocity);
    angularVelocity += acceleration;
    
    elapsed += delta;
    
    return false;
  }
  
  @Override
  public void reset()
  {
    // Reset keeps duration and startRotation.
    angularVelocity = 0f;
    elapsed = 0f;
  }
}

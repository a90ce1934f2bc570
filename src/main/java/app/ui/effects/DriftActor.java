package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.GameBoard;

/**
 * Actor that drifts by its velocity while it is moving and drifting is enabled.
 */
public class DriftActor
  extends Actor
{
  /**
   * Static, so one switch pauses drift for every instance.
   */
  public static boolean enabled;
  public boolean moving;
  public float velocityX, velocityY;
  public float accelerationX, accelerationY;
  
  @Override
  public void act(float delta)
  {
    super.act(delta);
    if (! moving || ! enabled || GameBoard.getInstance().isOverlayVisible())
      return;
    
    // Cap the drift step at 0.02 seconds
    delta = Math.min(0.02f, delta);
    
    // Because of the cap, a 0.1 s frame moves only velocityX * 0.02, so a slow frame slows the
    // drift instead of jumping it.
    setX(getX() + velocityX * delta);
    float accelerationStep = 0f * delta;
    setY(getY() + velocityY * delta + delta * accelerationStep);
    
    velocityX += accelerationStep;
    velocityY += accelerationStep;
  }
}

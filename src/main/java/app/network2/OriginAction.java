package app.network2;

import com.badlogic.gdx.scenes.scene2d.Action;

public class OriginAction extends Action {
  public int originX;

  /**
   * Calls target.setOrigin(originX) once and returns true, finishing immediately.
   */
  public OriginAction(int originX) {
    this.originX = originX;
  }

  @Override
  public boolean act(float delta) {
    target.setOrigin(this.originX);
    return true;
  }
}

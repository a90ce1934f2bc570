package app.network2;

import app.game2.Action;

public class OriginAction extends Action {
  public int originX;

  /**
   * Calls b.setOrigin(originX) once and returns true, finishing immediately.
   */
  public OriginAction(int originX) {
    this.originX = originX;
  }

  @Override
  public boolean act(float delta) {
    b.setOrigin(this.originX);
    return true;
  }
}

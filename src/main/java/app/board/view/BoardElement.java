/*
 * Base for board pieces placed in a Square; sameGroup is false if either side is null, and
 * otherwise uses matches, which is false unless overridden.
 */
package app.board.view;

import com.badlogic.gdx.utils.Pools;
public abstract class BoardElement {
  public Square cell;

  public static boolean sameGroup(BoardElement one, BoardElement other) {
    if (one != null && other != null) {
      return one.matches(other);
    } else {
      return false;
    }
  }

  public boolean matches(BoardElement other) {
    return false;
  }

  public void release() {
    Pools.get(BoardElement.class, 64).free(this);
  }

  public void update(float dt) {

  }
}

/*
 * Evaluates 2D Bezier curves, cubic and quadratic, at a parameter t using Bernstein weights. Each
 * curve writes its point into the scratch vector it inherits from the base class and returns that
 * vector, so a caller must copy the result before the next valueAt call on the same curve. The
 * static factories wrap raw coordinates in fresh vectors and return the matching subclass.
 */
package app.network2;

import com.badlogic.gdx.math.Vector2;

public abstract class Bezier {
  /**
   * Every valueAt result is written here instead of into a new vector, so each call returns the
   * same object.
   */
  public Vector2 scratch = new Vector2();

  public abstract Vector2 valueAt(float t);

  public static class CubicBezier extends Bezier {
    public Vector2 start;
    public Vector2 control1;
    public Vector2 control2;
    public Vector2 end;

    public CubicBezier(Vector2 start, Vector2 control1, Vector2 control2, Vector2 end) {
      super();
      this.start = start;
      this.control1 = control1;
      this.control2 = control2;
      this.end = end;
    }

    @Override
    public Vector2 valueAt(float t) {
      float negt = 1.0f - t;
      float tPow2 = t * t;
      float negtPow2 = negt * negt;
      float negtPow3 = negtPow2 * negt;
      // start_value is the weight of control1 and ctrl1_value is the weight of control2. At t =
      // 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, which sum to 1.
      float start_value = 3 * negtPow2 * t;
      float ctrl1_value = 3 * negt * tPow2;
      float end_value = t * tPow2;

      scratch.x = negtPow3 * start.x;
      scratch.x += start_value * control1.x;
      scratch.x += ctrl1_value * control2.x;
      scratch.x += end_value * end.x;
      scratch.y = negtPow3 * start.y;
      scratch.y += start_value * control1.y;
      scratch.y += ctrl1_value * control2.y;
      scratch.y += end_value * end.y;
      return scratch;
    }
  }

  public static class QuadraticBezier extends Bezier {
    public Vector2 start;
    public Vector2 control;
    public Vector2 end;

    public QuadraticBezier(Vector2 start, Vector2 control, Vector2 end) {
      super();
      this.start = start;
      this.control = control;
      this.end = end;
    }

    @Override
    public Vector2 valueAt(float t) {
      float negt = 1.0f - t;
      float tPow2 = t * t;
      float negtPow2 = negt * negt;
      // At t = 0.5 the weights are 0.25, 0.5 and 0.25, so the point lies halfway between the
      // control point and the midpoint of start and end.
      float start_value = negtPow2;
      float ctrl_value = 2 * negt * t;
      float end_value = tPow2;

      scratch.x = start_value * start.x;
      scratch.x += ctrl_value * control.x;
      scratch.x += end_value * end.x;
      scratch.y = start_value * start.y;
      scratch.y += ctrl_value * control.y;
      scratch.y += end_value * end.y;
      return scratch;
    }
  }

  public static Bezier cubic(float x1, float y1, float x2, float y2, float x3, float y3,
      float x4, float y4) {
    Vector2 start = new Vector2(x1, y1);
    Vector2 control1 = new Vector2(x2, y2);
    Vector2 control2 = new Vector2(x3, y3);
    Vector2 end = new Vector2(x4, y4);
    return new CubicBezier(start, control1, control2, end);
  }

  public static Bezier quadratic(float x1, float y1, float x2, float y2, float x3, float y3) {
    Vector2 start = new Vector2(x1, y1);
    Vector2 control = new Vector2(x2, y2);
    Vector2 end = new Vector2(x3, y3);
    return new QuadraticBezier(start, control, end);
  }

}

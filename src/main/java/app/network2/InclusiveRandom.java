/*
 * A random source whose bounds include the upper end, so nextIntBetween(3, 5) returns 3, 4 or 5.
 */
package app.network2;

import com.badlogic.gdx.math.RandomXS128;

public class InclusiveRandom extends RandomXS128 {
  public int nextIntUpTo(int to) {
    return nextInt(to + 1);
  }

  public int nextIntBetween(int from, int to) {
    return nextInt((to - from) + 1) + from;
  }

  @Override
  public long nextLong() {
    return super.nextLong();
  }
}

/*
 * A linear congruential generator that keeps its state in seed; nextBounded advances the state and
 * reduces it modulo bound + 1.
 */
package app.network2;

public class LcgRandom {

  public long seed;

  public LcgRandom(long seed) {
    this.seed = seed;
  }

  public int nextBounded(int bound) {
    seed = (1103515245 * seed + 12345) % (1L << 32);
    return (int) (seed % (bound + 1));
  }

}

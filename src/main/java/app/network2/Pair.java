/*
 * An immutable holder of two values of possibly different types.
 */
package app.network2;

public class Pair<X, Y> {
  public final X first;
  public final Y second;

  public Pair(X first, Y second) {
    super();
    this.first = first;
    this.second = second;
  }

}

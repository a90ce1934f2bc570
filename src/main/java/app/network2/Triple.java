/*
 * An immutable holder of three values, each with its own type.
 */
package app.network2;

public class Triple<X, Y, Z> {
  public final X first;
  public final Y second;
  public final Z third;

  public Triple(X first, Y second, Z third) {
    super();
    this.first = first;
    this.second = second;
    this.third = third;
  }
}

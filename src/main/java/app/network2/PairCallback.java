/*
 * A callback that takes two arguments of separate types and returns nothing.
 */
package app.network2;

public interface PairCallback<T1, T2> {
  public void invoke(T1 first, T2 last);
}

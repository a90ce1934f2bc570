/*
 * A callback that receives one value and returns nothing.
 */
package app.network2;

public interface ValueCallback<T> {
  public void invoke(T value);
}

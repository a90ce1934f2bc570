/*
 * A callback with no arguments and no result, run through invoke.
 */
package app.network2;

public interface Callback0 {
  public void invoke();
}

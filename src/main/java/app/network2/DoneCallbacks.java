/*
 * A condition that becomes true once setDone(true) is called; at that point it runs each queued
 * action in order and then empties the queue.
 */
package app.network2;

import app.game2.FeatureGate.Action;
import app.game2.FeatureGate.Condition;

import java.util.LinkedList;

public class DoneCallbacks implements Condition {
  public boolean done = false;
  public LinkedList<Action> callbacks = new LinkedList<Action>();

  @Override
  public boolean test() {
    return done;
  }

  public void setDone(boolean done) {
    this.done = done;
    if (done) {
      for (Action toInvoke : callbacks) {
        toInvoke.run();
      }
      callbacks.clear(); //clear out the now called callbacks
    }
  }
}

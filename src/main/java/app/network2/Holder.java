/*
 * Pairs a value with its own list of pooled entries, each mapping a float key to a value of the
 * same type; Entry.reset clears both fields so that recycled nodes keep no references.
 */
package app.network2;

import app.pool.NodeList;
import app.pool.PoolNode;

public class Holder<E> {
  public E value;
  public final NodeList<Entry<Float, E>> entries;

  public Holder(E value) {
    this.entries = new NodeList<Entry<Float, E>>();
    this.value = value;
  }

  public static class Entry<K, V> extends PoolNode {
    public K key;
    public V value;

    @Override
    public void reset() {
      super.reset();
      key = null;
      value = null;
    }
  }
}

package app.network2;

import com.badlogic.gdx.utils.Pool.Poolable;

import java.lang.reflect.Array;

/**
 * ParamList is a compact container meant to hold a limited number of key value pairs. The
 * capacity starts at 8 and grows up to 32.
 *
 * This class implements {@link Poolable} so that instances can be reused through pools.
 */
public class ParamList<T, K> implements Poolable {

  public T[] keys = (T[]) new Object[8];
  public K[] values = (K[]) new Object[8];
  public int capacity = 8;
  public int size = 0;

  public ParamList() {
  }

  @Override
  public void reset() {
    // Only the count is reset; old keys and values stay referenced until overwritten.
    size = 0;
  }

  public T keyAt(int i) {
    if (i < 0 || i >= size)
      return null;
    return keys[i];
  }

  public K valueAt(int i) {
    if (i < 0 || i >= size)
      return null;
    return values[i];
  }

  public ParamList<T, K> add(T key, K value) {
    // we always check before inserting
    if (size == capacity && capacity < 32) {
      capacity = (int) Math.min(capacity * 1.75f, 32);
      keys = resize(capacity, keys);
      values = resize(capacity, values);
    }

    // only insert if we have capacity
    if (size < 32) {
      keys[size] = key;
      values[size] = value;
      size++;
    } else {
      throw new ArrayIndexOutOfBoundsException("EventParams reached to its max capacity");
    }

    return this;
    // returning this will allow chaining calls like add("k1", "v1").add("k2", "v2")
  }

  public <J> J[] resize(int size, J[] arr) {
    J[] newArray = (J[]) Array.newInstance(arr.getClass().getComponentType(), size);
    // Copies only the current entries (this.size), not the new length passed in.
    System.arraycopy(arr, 0, newArray, 0, this.size);
    return newArray;
  }

}

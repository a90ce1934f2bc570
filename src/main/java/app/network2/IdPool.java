package app.network2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/**
 * IdPool hands out non-zero integer ids that can be reused once released.
 */
public class IdPool {
  public int nextId;
  public final IntArray usedIds;

  public IdPool() {
    usedIds = new IntArray(false, 8);
    // Starts at a random id; ids then count up, wrapping past Integer.MAX_VALUE.
    nextId = MathUtils.random.nextInt();
  }

  /**
   * Returns false when the id was not reserved.
   */
  public boolean release(int id) {
    boolean idwasused = false;
    IntArray used = this.usedIds;
    int[] itemsUsed = used.items;
    int usedIdCount = used.size;
    for (int i = 0; i < usedIdCount; i++) {
      int tid = itemsUsed[i];
      if (tid == id) {
        used.removeIndex(i);
        idwasused = true;
        break;
      }
    }
    return idwasused;
  }

  public void clear() {
    // Drops every reservation without moving nextId.
    usedIds.size = 0;
  }

  public boolean isInUse() {
    return usedIds.size > 0;
  }

  public int obtain() {
    int nextId = 0;
    boolean foundValidId = false;
    do {
      nextId = this.nextId;
      this.nextId++;
      foundValidId = false;
      // making sure candidate id is not in use check
      int t = nextId;
      // Zero is never handed out and reserved ids are skipped; each check scans the whole list.
      if (t != 0) {
        boolean notused = true;
        IntArray used = this.usedIds;
        int i = used.size - 1;
        int[] q = used.items;
        while ((i) >= 0) {
          int tid = q[i--];
          if (tid == t) {
            notused = false;
            break;
          }
        }
        foundValidId = notused;
      }
      // if id was not in use, reserve it, otherwise try again
      if (foundValidId) {
        usedIds.add(nextId);
      }
    } while (!foundValidId);
    return nextId;
  }
}

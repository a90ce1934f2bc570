/*
 * A named key-value parameter list that can be pooled, serialised to JSON and printed. Instances
 * come from a libGDX pool through obtain2, and reset clears both the entries and the name so that
 * a freed bundle carries no stale data. Only writing is supported; read leaves the bundle
 * unchanged.
 */
package app.network2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pools;

public class Bundle2 extends ParamList<String, Object> implements Json.Serializable {
  public String name;

  public Bundle2() {
  }

  public static Bundle2 obtain2() {
    Bundle2 bundle = null;

    try {
      // Uses a pool that keeps at most 100 free instances; if obtaining one throws, a new bundle
      // is built instead.
      bundle = Pools.get(Bundle2.class, 100).obtain();
    } catch (Exception e) {
      // fall back to a new instance below
    }
    return bundle != null ? bundle : new Bundle2();
  }

  /**
   * Adds one event parameter; numbers and flags are boxed. Returns this bundle for chaining.
   */
  public Bundle2 put(String key, Object value) {
    add(key, value);
    return this;
  }

  @Override
  public void reset() {
    super.reset();
    name = null;
  }

  @Override
  public void write(Json json) {
    for (int i = 0; i < size; i++) {
      // Each entry becomes a JSON field named by its key; the bundle's name is not written.
      json.writeValue(keyAt(i), valueAt(i));
    }
  }

  @Override
  public void read(Json json, JsonValue jsonData) {
  }

  @Override
  public String toString() {
    StringBuilder res = new StringBuilder();
    res.append(StringUtils.builder("name: ").append(name).append("\n").toString());
    res.append("bundle[\n");
    for (int i = 0; i < size; i++) {
      res.append(
          // @formatter:off
          StringUtils.builder("key: ")
              .append(keyAt(i)).append(" ,value: ")
              .append(valueAt(i)).append("\n")
              .toString()
          // @formatter:on
      );
    }
    res.append("]");
    return res.toString();
  }
}

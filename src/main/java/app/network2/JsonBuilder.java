/*
 * Builds a JSON object as a string by streaming names and values into a JsonWriter backed by a
 * StringWriter. The constructor opens the root object, the write methods add named fields, arrays
 * and nested objects, and finish closes the writer once and returns the text. Nested objects fill
 * themselves through JsonWritable.fillFields, which calls back into the same builder. I/O errors
 * are printed and otherwise ignored.
 */
package app.network2;

import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;

public class JsonBuilder {

  public interface JsonWritable {
    public abstract void fillFields(JsonBuilder builder);
  }

  public StringWriter writer;
  public JsonWriter json;
  public boolean closed;

  public JsonBuilder() {
    writer = new StringWriter();
    json = new JsonWriter(writer);
    json.setOutputType(OutputType.json);
    closed = false;
    try {
      json.object();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Once the writer is closed, later calls skip closing and return the accumulated text again.
   */
  public String finish() {
    if (!closed) {
      try {
        json.close();
        closed = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return writer.toString();
  }

  public <T> void writeArray(String name, T[] values) {
    try {
      json.name(name);
      json.array();
      for (T val : values) {
        json.value(val);
      }
      json.pop();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public <T extends JsonWritable> void writeObjectList(String name, Collection<T> objects) {
    try {
      json.name(name);
      json.array();
      for (T obj : objects) {
        try {
          // Each element is written as its own object; an error in one element is printed, and the
          // loop moves on to the next.
          json.object();
          obj.fillFields(this);
          json.pop();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      json.pop();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public <T extends JsonWritable> void writeObject(String name, T object) {
    // build the child objects
    try {
      json.name(name);
      json.object();
      object.fillFields(this);
      json.pop();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public <T> void writeValue(String name, T val) {
    try {
      json.name(name);
      json.value(val);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}

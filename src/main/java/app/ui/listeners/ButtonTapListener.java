/*
 * A click listener that, on each click, builds a parameter map describing a button tap: the
 * content type, the item id, and the context when one was given.
 */
package app.ui.listeners;

import app.profile.util.StringUtils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

public class ButtonTapListener extends ClickListener {
  public String itemId = null;
  public String context = null;

  public ButtonTapListener(String itemId) {
    this.itemId = itemId;
  }

  public ButtonTapListener(String itemId, String context) {
    this.itemId = itemId;
    this.context = context;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    HashMap<String, Object> params = StringUtils.mapOf(
        // @formatter:off
        "content_type", "button"
        // @formatter:on
    );
    params.put("item_id", itemId);
    // When no context was set, the context key is left out of the map entirely rather than stored
    // as null.
    if (context != null) {
      params.put("context", context);
    }
  }

}

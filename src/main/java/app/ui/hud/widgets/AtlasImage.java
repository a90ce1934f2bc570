package app.ui.hud.widgets;

import app.ui.action.ActionNode;
import app.atlas.z;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AtlasImage extends ActionNode {
  public Image image;

  public AtlasImage(z atlas, String name, int index) {
    // An index of -1 uses the unindexed lookup. Any other value is passed on.
    if (index == -1) {
      image = new Image(atlas.d(name));
    } else {
      image = new Image(atlas.v(name, index));
    }
    addActor(image);
    // The group's size matches the image so layout sees the region's size.
    setSize(image.getWidth(), image.getHeight());
  }
}

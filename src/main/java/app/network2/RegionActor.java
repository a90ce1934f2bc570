package app.network2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

/**
 * Drawable over one region; its minimum size comes from the region scaled by pixelSize.
 */
public class RegionActor extends BaseDrawable implements TransformDrawable {
  public TextureRegion region;

  // pixelSize scales the region's size into the drawable's size
  public RegionActor(TextureRegion region, float pixelSize) {
    super();
    this.region = region;
    if (region != null) {
      setMinWidth(pixelSize * region.getRegionWidth());
      setMinHeight(pixelSize * region.getRegionHeight());
    }
  }

  @Override
  public void draw(Batch batch, float x, float y, float originX, float originY,
      float width, float height, float scaleX, float scaleY, float rotation) {
    batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
  }

  @Override
  public void draw(Batch batch, float x, float y, float width, float height) {
    batch.draw(region, x, y, width, height);
  }
}

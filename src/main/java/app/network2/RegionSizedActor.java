/*
 * An actor that sizes itself to its texture region's pixel size when autoSize is on and a region
 * is set; applyRegionSize does nothing while the region is null, as it is during construction.
 */
package app.network2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RegionSizedActor extends Actor {
  public boolean autoSize;
  public TextureRegion region;

  public RegionSizedActor() {
    super();
    this.region = null;
    this.autoSize = true;
    applyRegionSize();
  }

  public final void applyRegionSize() {
    if (this.autoSize && this.region != null) {
      setWidth(region.getRegionWidth());
      setHeight(region.getRegionHeight());
    }
  }
}

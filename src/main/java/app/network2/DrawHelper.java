/*
 * Static helpers that draw a texture region on a Batch, either tied to an actor's position, scale,
 * rotation and alpha, or centred on a point. The actor variants skip invisible actors and swap the
 * batch alpha for the actor's alpha only for the duration of the draw. The region variants all
 * pass through drawRegionRotated, which treats x and y as the centre of the region.
 */
package app.network2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.LinkedList;

public class DrawHelper {
  // Draw with rotation, scaling, etc
  public static void drawActor(Batch batch, Actor widget, TextureRegion region, float x, float y,
      float width, float height) {
    if (!widget.isVisible())
      return;

    float scaleX = widget.getScaleX();
    float scaleY = widget.getScaleY();
    float rotation = widget.getRotation();
    // The batch colour's alpha is replaced by the widget's for this draw; the saved packed colour
    // restores it afterwards.
    float oldPackedColor = batch.getPackedColor();
    batch.getColor().a = widget.getColor().a;
    // An identity transform takes the cheaper draw call. Otherwise the origin is given relative to
    // the drawn rectangle, which is why the x and y offsets are subtracted from it.
    if (scaleX == 1 && scaleY == 1 && rotation == 0) {
      batch.draw(region, widget.getX() + x, widget.getY() + y, width, height);
    } else {
      batch.draw(region, widget.getX() + x, widget.getY() + y, widget.getOriginX() - x,
          widget.getOriginY() - y, width, height, scaleX, scaleY, rotation);
    }
    batch.setPackedColor(oldPackedColor);
  }

  public static void drawActorScaled(Batch batch, Actor widget, TextureRegion region, float x,
      float y, float width, float height, float scale, float rotation) {
    if (!widget.isVisible())
      return;

    float oldPackedColor = batch.getPackedColor();
    batch.getColor().a = widget.getColor().a;
    // The extra scale multiplies the actor's scale and the extra rotation adds to its rotation;
    // for example, an actor at scale 2 drawn with scale 0.5 appears at size 1.
    batch.draw(region, widget.getX() + x, widget.getY() + y, widget.getOriginX() - x,
        widget.getOriginY() - y, width, height, widget.getScaleX() * scale,
        widget.getScaleY() * scale, widget.getRotation() + rotation);
    batch.setPackedColor(oldPackedColor);
  }

  public static void drawRegion(Batch batch, TextureRegion region, float x, float y, float rotation) {
    // Negative region widths or heights are drawn at their absolute size.
    drawRegionRotated(batch, region, x, y, Math.abs(region.getRegionWidth()),
        Math.abs(region.getRegionHeight()), rotation);
  }

  public static void drawRegionScaled(Batch batch, TextureRegion region, float x, float y,
      float scale, float rotation) {
    // The scaled size is truncated to whole pixels, so a 15-pixel-wide region at scale 0.5 draws 7
    // pixels wide.
    drawRegionRotated(batch, region, x, y, (int) (region.getRegionWidth() * scale),
        (int) (region.getRegionHeight() * scale), rotation);
  }

  public static void drawRegionRotated(Batch batch, TextureRegion region, float x, float y,
      float width, float height, float rotation) {
    if (rotation == 0.0f) {
      batch.draw(region, x - width / 2.0f, y - height / 2.0f, width, height);
    } else {
      // The origin is half the size, so rotation pivots about the region's centre.
      float halfWidth = width / 2.0f;
      float halfHeight = height / 2.0f;
      batch.draw(region, x - halfWidth, y - halfHeight, halfWidth, halfHeight, width, height, 1.0f,
          1.0f, rotation);
    }
  }

  public static final LinkedList<Float> floatPool = new LinkedList<Float>();

}

/*
 * Group that wraps a single Image, sizes it to the natural size of its region or drawable times a
 * scale factor, and takes that scaled size as its own. Each constructor resolves the image and
 * then runs the same sequence: set bounds, store the scale, add the image, set its own size.
 * Rotation, origin and scale setters are mirrored onto the inner image, and setScaleFactor
 * rescales the image from its current size.
 */
package app.ui.hud.widgets;

import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;

public class ScaledRegionActor extends ActionNode {
  /**
   * The factor the image's natural size was multiplied by; setScaleFactor divides by it to recover
   * that size, so it must not be 0.
   */
  public float scale = 1f;
  public Image image;

  public ScaledRegionActor(TextureRegion region, float scale) {
    setTransform(false);

    // A null region fails at once with a GdxRuntimeException instead of building an empty image.
    if (region == null) throw new GdxRuntimeException("missing region: " + region);

    // Atlas regions get a TextureRegionDrawable with stretch scaling, as in the AtlasRegion
    // constructor; other regions use Image's plain region constructor.
    if (region instanceof TextureAtlas.AtlasRegion) {
      image = new Image(new TextureRegionDrawable((TextureAtlas.AtlasRegion)region), Scaling.stretch, 1);
    } else {
      image = new Image(region);
    }

    // Example: a 100 x 40 region with scale 0.5 gives a 50 x 20 image, and this actor also becomes
    // 50 x 20.
    image.setBounds(0f, 0f, image.getWidth() * scale, image.getHeight() * scale);
    this.scale = scale;

    addActor(image);

    setSize(image.getWidth(), image.getHeight());
  }

  public ScaledRegionActor(TextureAtlas.AtlasRegion region, float scale) {
    setTransform(false);

    if (region == null) throw new GdxRuntimeException("missing region: " + region);

    image = new Image(new TextureRegionDrawable(region), Scaling.stretch, 1);

    image.setBounds(0f, 0f, image.getWidth() * scale, image.getHeight() * scale);
    this.scale = scale;

    addActor(image);

    setSize(image.getWidth(), image.getHeight());
  }

  public ScaledRegionActor(TextureAtlas source, String name, float scale, int index) {
    setTransform(false);

    TextureAtlas.AtlasRegion region;
    // An index of -1 looks the region up by name alone; any other index selects that numbered
    // region.
    if (index == -1) {
      region = source.findRegion(name);
    } else {
      region = source.findRegion(name, index);
    }

    if (region == null) {
      throw new GdxRuntimeException("missing region: " + name + " , in texture atlas: " + source);
    }

    image = new Image(new TextureRegionDrawable(region), Scaling.stretch, 1);

    image.setBounds(0, 0, image.getWidth() * scale, image.getHeight() * scale);
    this.scale = scale;

    addActor(image);

    setSize(image.getWidth(), image.getHeight());
  }

  /**
   * The image takes its natural size from the drawable's minimum size; this constructor does not
   * check for null.
   */
  public ScaledRegionActor(Drawable drawable, float scale) {
    setTransform(false);

    image = new Image(drawable, Scaling.stretch, 1);
    image.setBounds(0f, 0f, image.getWidth() * scale, image.getHeight() * scale);
    this.scale = scale;

    addActor(image);

    setSize(image.getWidth(), image.getHeight());
  }

  /**
   * With setTransform(false) this group does not apply its own rotation or scale to its children,
   * so each such setter is also applied to the image, which is what actually draws.
   */
  @Override
  public void rotateBy(float amountInDegrees) {
    super.rotateBy(amountInDegrees);
    image.rotateBy(amountInDegrees);
  }

  @Override
  public void setOrigin(int alignment) {
    super.setOrigin(alignment);
    image.setOrigin(alignment);
  }

  @Override
  public void setRotation(float degrees) {
    super.setRotation(degrees);
    image.setRotation(degrees);
  }

  @Override
  public void setScale(float scaleXY) {
    super.setScale(scaleXY);
    image.setScale(scaleXY, scaleXY);
  }

  /**
   * Example: at scale 0.5 a 50-unit-wide image set to factor 0.75 becomes 50 * 2 * 0.75 = 75,
   * which is the natural 100 times 0.75; the group's size follows.
   */
  public void setScaleFactor(float scale) {
    float invOldScale = 1f / this.scale;
    this.scale = scale;

    image.setBounds(0f, 0f, image.getWidth() * invOldScale * scale, image.getHeight() * invOldScale * scale);
    setSize(image.getWidth(), image.getHeight());
  }

  @Override
  public void setOrigin(float originX, float originY) {
    super.setOrigin(originX, originY);
    image.setOrigin(originX, originY);
  }

  @Override
  public void setScale(float scaleX, float scaleY) {
    super.setScale(scaleX, scaleY);
    image.setScale(scaleX, scaleY);
  }
}

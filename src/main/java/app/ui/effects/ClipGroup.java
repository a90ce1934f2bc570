/*
 * Draws its children through a scissor rectangle built from cullingArea, which setCullingBounds
 * fills in local coordinates; the same rectangle is passed to Group as the culling area, so
 * children outside it are skipped.
 */
package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Clips children to the culling rectangle.
 */
public class ClipGroup
  extends Group
{
  public Rectangle cullingArea = new Rectangle();
  public Rectangle screenArea = new Rectangle();

  @Override
  public void draw(Batch batch, float parentAlpha) {
    setCullingArea(cullingArea);
    applyTransform(batch, computeTransform());
    getStage().calculateScissors(cullingArea, screenArea);
    // pushScissors returns false for an empty rectangle, in which case no child is drawn, but the
    // transform is still reset.
    if (ScissorStack.pushScissors(screenArea)) {
      drawChildren(batch, parentAlpha);
      resetTransform(batch);
      ScissorStack.popScissors();
    } else {
      resetTransform(batch);
    }
  }

  public void setCullingBounds(float x, float y, float width, float height) {
    cullingArea.x = x;
    cullingArea.y = y;
    cullingArea.width = width;
    cullingArea.height = height;
  }
}

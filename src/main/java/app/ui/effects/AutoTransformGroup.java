package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

/**
 * Group that turns transforms on only while its scale differs from 1.
 */
public class AutoTransformGroup
  extends Group
{
  public AutoTransformGroup() {
    setTransform(false);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Only scale switches transforms on; rotation alone leaves them off. Values within the
    // MathUtils tolerance of 1 count as unscaled.
    if (!MathUtils.isEqual(getScaleX(), 1) || !MathUtils.isEqual(getScaleY(), 1))
      setTransform(true);
    else
      setTransform(false);

    super.draw(batch, parentAlpha);
  }
}

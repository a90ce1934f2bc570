/*
 * Draws a pooled actor's texture region, faded by the parent's alpha, and clears that region when
 * a pool resets the actor.
 */
package app.ui.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;

import app.network2.RegionSizedActor;

public class TexturedActor extends RegionSizedActor implements Pool.Poolable {
   @Override
   public void draw(Batch batch, float parentAlpha) {
      // Each draw first resets the actor color to opaque white, so only parentAlpha changes how
      // the region is blended.
      this.setColor(Color.WHITE);
      if (this.region != null) {
         float packedColor = batch.getPackedColor();
         Color color = this.getColor();
         batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
         float scaleX = this.getScaleX();
         float scaleY = this.getScaleY();
         float rotation = this.getRotation();
         // With no scale and no rotation, the simple rectangle draw is used; otherwise the
         // origin-aware overload applies scale and rotation.
         if (scaleX == 1.0F && scaleY == 1.0F && rotation == 0.0F) {
            batch.draw(this.region, this.getX(), this.getY(), this.getWidth(), this.getHeight());
         } else {
            batch.draw(this.region, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), scaleX, scaleY, rotation);
         }

         // Restores the batch color saved before drawing, so actors drawn later are not tinted by
         // this one.
         batch.setPackedColor(packedColor);
      }

   }

   @Override
   public void reset() {
      this.region = null;
      this.applyRegionSize();
   }
}

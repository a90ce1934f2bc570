package app.ui.actor;

import app.network2.RegionSizedActor;
import c.b.a.x.y;

/**
 * Draws its region with the actor's own transform. reset() clears the region so the instance can
 * be reused.
 */
public class TexturedActor extends RegionSizedActor implements y.a_2 {
   @Override
   public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
      // The tint is overwritten on every draw, so a color set elsewhere never reaches the batch.
      this.setColor(c.b.a.s.a_2.a);
      // With no region, nothing is drawn and the batch is left untouched.
      if (this.region != null) {
         float packedColor = batch.I();
         c.b.a.s.a_2 color = this.getColor();
         batch.O(color.J, color.K, color.L, color.M * parentAlpha);
         float scaleX = this.getScaleX();
         float scaleY = this.getScaleY();
         float rotation = this.getRotation();
         // The cheaper unrotated call is taken only when scale is exactly 1 on both axes and
         // rotation is exactly 0.
         if (scaleX == 1.0F && scaleY == 1.0F && rotation == 0.0F) {
            batch.j(this.region, this.getX(), this.getY(), this.getWidth(), this.getHeight());
         } else {
            batch.B(this.region, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), scaleX, scaleY, rotation);
         }

         // Hands packedColor, read before drawing, back to the batch so later draws keep its
         // earlier value.
         batch.n(packedColor);
      }

   }

   @Override
   public void reset() {
      this.region = null;
      // Runs after the region is cleared, so the size is derived from the null region.
      this.applyRegionSize();
   }
}

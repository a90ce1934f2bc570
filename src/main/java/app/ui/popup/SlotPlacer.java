/*
 * Places one slot actor horizontally within the flames' bounds. The actor's center goes to the
 * bounds' midpoint plus one sixth of the bounds' width per index step.
 */
package app.ui.popup;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui.hud.widgets.AtlasSprite;

public final class SlotPlacer implements Runnable {

   public final CeilingFlames flames;
   public final AtlasSprite slotActor;
   public final int index;


   public SlotPlacer(CeilingFlames flames, AtlasSprite slotActor, int index) {
      this.flames = flames;
      this.slotActor = slotActor;
      this.index = index;
   }

   @Override
   public final void run() {
      CeilingFlames flames = this.flames;
      Actor slotActor = this.slotActor;
      int index = this.index;
      Rectangle bounds = flames.bounds;
      float left = bounds.x;
      float extent = bounds.width;
      // With bounds x 0 and width 600, index 0 centers at 300, index 1 at 400 and index -1 at 200.
      slotActor.setX(extent * 1.0F / 6.0F * index + (extent / 2.0F + left), 1);
   }
}

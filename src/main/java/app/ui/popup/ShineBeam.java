/*
 * Builds a radial shine of 18 copies of one atlas region, each turned 20 degrees further than the
 * one before. With the default scale of 0.667 the radius is about 86.7, so the node is about 173.4
 * px square.
 */
package app.ui.popup;

import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.ScaledRegionActor;

public class ShineBeam extends ActionNode {

   public ScaledRegionActor[] rays;


   public ShineBeam() {
      this("shine_beam", 0.667F);
   }

   public ShineBeam(String regionName, float scale) {
      this.rays = new ScaledRegionActor[18];
      float radius = 130.0F * scale;
      this.setSize(radius * 2.0F, radius * 2.0F);

      // 18 rays spread evenly around the center
      for(int i = 0; i < 18; ++i) {
         ScaledRegionActor ray = new ScaledRegionActor(MatchGame.loadTextureRegion("popups_atlas"), regionName, scale, -1);
         // Alignment 5 (the bottom and center bits) makes the origin the ray's bottom-center.
         // Placing that point at the node's center lets every ray turn around the shared middle.
         ray.setOrigin(5);
         ray.setPosition(radius, radius, 5);
         ray.setRotation(i * 360.0F / 18.0F);
         this.addActor(ray);
         this.rays[i] = ray;
      }

   }
}

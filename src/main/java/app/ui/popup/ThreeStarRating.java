/*
 * A star rating with a tighter layout: stars 110 px apart and at scale 1.0, instead of the
 * parent's 115 px spacing and 1.2 scale. It passes false to the parent so the stars are built only
 * after these arrays are set.
 */
package app.ui.popup;

public class ThreeStarRating extends StarRating {

   public ThreeStarRating(String atlasName) {
      super(atlasName, false);
      this.atlasName = atlasName;
      this.starRotations = new float[]{0.0F, 0.0F, 0.0F};
      this.starScales = new float[]{1.0F, 1.0F, 1.0F};
      this.starOffsets = new float[][]{{-110.0F, 20.0F}, {0.0F, 10.0F}, {110.0F, 20.0F}};
      this.buildStars();
   }
}

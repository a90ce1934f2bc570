/*
 * Draws a row of rating stars that takes no touch input. Empty stars are laid out from parallel
 * arrays of offsets, scales and rotations, and full stars are added on top of them. A subclass can
 * pass build as false, replace those arrays and then call buildStars itself. reset removes the
 * effects and the full stars but keeps the empty outlines. showFullStar reads the same arrays, so
 * a full star lands exactly over the empty one it fills.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.board.effect.EffectGroup2;
import app.chest.save.ChestConstants;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class StarRating extends ActionNode {

   /**
    * Cleared by ResetFlagAction when that action was built with reset true.
    */
   public boolean pending;
   public EffectGroup2 effects = new EffectGroup2();
   public Group fullStars = new Group();
   public AtlasImage[] emptyStars = new AtlasImage[3];
   public String atlasName;
   public float[] starRotations;
   public float[] starScales;
   public float[][] starOffsets;


   public StarRating(String atlasName, boolean build) {
      // read but not used here
      int initialLevel = ChestConstants.initialLevel;
      int startPhase = ChestConstants.startPhase;
      int startStage = ChestConstants.startStage;
      this.setTransform(false);
      this.setTouchable(Touchable.disabled);
      this.atlasName = atlasName;
      this.starRotations = new float[]{0.0F, 0.0F, 0.0F};
      this.starScales = new float[]{1.2F, 1.2F, 1.2F};
      this.starOffsets = new float[][]{{-115.0F, 25.0F}, {0.0F, 10.0F}, {115.0F, 25.0F}};
      // Passing false leaves the stars unbuilt until the caller has set the layout arrays.
      if(build) {
         this.buildStars();
      }

   }

   @Override
   public void reset() {
      this.effects.clear();
      this.fullStars.clear();
   }

   public void buildStars() {
      // The array holds three slots, so starOffsets may list at most three stars. starScales and
      // starRotations need at least as many entries as starOffsets.
      this.emptyStars = new AtlasImage[3];

      for(int i = 0; i < this.starOffsets.length; ++i) {
         this.emptyStars[i] = new AtlasImage(this.atlasName, "star_empty");
         this.emptyStars[i].setPosition(this.starOffsets[i][0], this.starOffsets[i][1], 1);
         this.emptyStars[i].setOrigin(1);
         this.emptyStars[i].setScale(this.starScales[i]);
         this.emptyStars[i].setRotation(this.starRotations[i]);
         this.addActor(this.emptyStars[i]);
      }

      this.effects.blending = true;
      this.fullStars.setTransform(false);
      // Children draw in the order they are added: empty stars first, then effects, then full
      // stars on top.
      this.addActor(this.effects);
      this.addActor(this.fullStars);
   }

   // star numbers are 1-based
   public final void showFullStar(boolean show, int star) {
      if(show) {
         AtlasImage fullStar = new AtlasImage(this.atlasName, "star_full");
         fullStar.setPosition(this.starOffsets[star - 1][0], this.starOffsets[star - 1][1], 1);
         fullStar.setOrigin(1);
         fullStar.setScale(this.starScales[star - 1]);
         fullStar.setRotation(this.starRotations[star - 1]);
         this.fullStars.addActor(fullStar);
      }

   }
}

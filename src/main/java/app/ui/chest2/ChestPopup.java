/*
 * Star-chest progress panel made of a background, a width bar, a bouncing chest icon, a count
 * label, a title and a spark particle group. The bar starts at count divided by
 * GameFlowConfig.starChestStarsThr. Each frame, act eases the drawn value toward count / 20 and,
 * while the bar grows fast enough, emits sparks from the bar's right end. Callers change count and
 * then call refreshCount to update the label; ChestWidget2 can also set displayedValue directly to
 * skip the easing.
 */
package app.ui.chest2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;

import app.chest.save.ChestConstants;
import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.ui.BounceWrapper;
import app.ui.action.ActionNode;
import app.ui.bar.ProgressWidthBar;
import app.ui.hud.widgets.AtlasImage;

public class ChestPopup extends ActionNode {
   public ProgressWidthBar progressBar;
   public ParticleGroup sparkEffect;
   public Particle particleEffect;
   public BounceWrapper chestIcon;
   public Label countLabel;
   /**
    * Number of stars; the target fill fraction is count / 20.
    */
   public int count;
   /**
    * Fill fraction currently drawn; act moves it toward count / 20.
    */
   public float displayedValue;

   public ChestPopup(int cnt) {
      this.setTransform(false);
      Actor title = MatchGame.createTextLabel(MatchGame.getDisplayText("star_chest_popup_title"), MatchGame.getText("chest_title"), ChestConstants.colorCream, "main");
      this.count = cnt;
      AtlasImage close = new AtlasImage("meta_atlas", "star_chest_cont");
      AtlasImage label = new AtlasImage("meta_atlas", "out20");
      AtlasImage chestIcon = new AtlasImage("meta_atlas", "chest_star");
      this.progressBar = new ProgressWidthBar(MatchGame.loadTextureRegionByKey("meta_atlas", "full_bar"), (float)this.count / (float) GameFlowConfig.starChestStarsThr);
      this.countLabel = MatchGame.createLabel(this.count + "", "star_chest_font");
      this.sparkEffect = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
      this.sparkEffect.relative = true;
      this.sparkEffect.keepAlive = true;
      // Template particle passed to spawnFromTemplate. Both velocities are assigned twice, and the
      // later 0 values are the ones kept.
      this.particleEffect = (Particle) Pools.get(Particle.class, 100).obtain();
      this.particleEffect.velocityX = 90.0F;
      this.particleEffect.velocityY = 90.0F;
      this.particleEffect.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
      this.particleEffect.scale = 0.2F;
      this.particleEffect.gravity = 0.0F;
      this.particleEffect.drag = 0.04F;
      this.particleEffect.scaleDecay = 0.01F;
      this.particleEffect.velocityX = 0.0F;
      this.particleEffect.velocityY = 0.0F;
      this.chestIcon = new BounceWrapper(chestIcon, 0.2F, 0.2F);
      this.progressBar.setPosition(26.0F, 22.0F);
      this.chestIcon.setPosition(28.0F, 23.0F + this.progressBar.getHeight() / 2.0F, 1);
      // The label's bottom-right corner (align 20) is anchored at (76, 24), so longer text extends
      // to the left; refreshCount reuses this anchor.
      this.countLabel.setPosition(76.0F, 24.0F, 20);
      label.setPosition(this.countLabel.getRight() + -1.0F, 22.0F);
      title.setPosition(72.0F, 66.0F, 1);
      this.addActor(close);
      this.addActor(this.progressBar);
      this.addActor(this.chestIcon);
      this.addActor(this.countLabel);
      this.addActor(title);
      this.addActor(label);
      this.addActor(this.sparkEffect);
      this.setSize(close.getWidth(), close.getHeight());
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      // MathUtils.isEqual compares within its default tolerance, so the easing stops once the
      // value is close enough.
      if (!MathUtils.isEqual(this.displayedValue, (float)this.count / 20.0F)) {
         // For example, with count 10, a shown value of 0.3 and delta 1/60: the difference is 0.2,
         // the factor is 0.9, and the new value is 0.5 − 0.18 = 0.32.
         float tempDiff = (float)this.count / 20.0F - this.displayedValue;
         // eases the shown value toward count / 20 at a frame-rate independent speed
         float newValue = (float)this.count / 20.0F - (float)((double)tempDiff * Math.exp(Math.log(0.9f) * (double)(60.0F * delta)));
         this.progressBar.setProgress(newValue);
         this.sparkEffect.setPosition(this.progressBar.getRight() + 2.0F, this.progressBar.getY());
         // Sparks are emitted only while growth beats 0.2 per second; the 0.02 step above, at
         // delta 1/60, is well over the 0.0033 limit.
         if (newValue - this.displayedValue > 0.2F * delta) {
            ParticleSpawner.Rect2 ns = new ParticleSpawner.Rect2(0.0F, 0.0F, this.progressBar.getHeight(), 0.0F, 0.0F);
            ParticleSpawner.spawnFromTemplate(this.sparkEffect, ns, 1, 8.0F, this.particleEffect, ParticleSpawner.PerimeterPath.PerimeterSide.right);
         }

         this.displayedValue = newValue;
      }
   }

   public final void refreshCount() {
      this.countLabel.setText(this.count + "");
      // pack resizes the label to the new text before it is re-anchored at the same bottom-right
      // point.
      this.countLabel.pack();
      this.countLabel.setPosition(76.0F, 24.0F, 20);
   }
}

/*
 * Builds the bonus chest scene and wires its buttons. init() scales and centres a background
 * image, places a title sprite, rebuilds the shared chest actor from the chest and background
 * skeletons, then lays out an open button, a hidden claim button and, for non-paying players when
 * the ad gate allows it, a hidden claim-all button. Clicks go to FinishStep, PostTask and
 * ChestOpenTask, each given this screen. ChestOpenTask also receives the three buttons so it can
 * switch which are shown. Subclasses define grantReward().
 */
package app.bonus.chest;

import app.game.MatchThreeGame;
import app.profile.util.StringUtils;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.chest.save.PurchaseChecker;
import app.dailybonus.ui.BackgroundSkeleton;
import app.dailybonus.ui.BonusCard;
import app.dailybonus.ui.BonusChest;
import app.dailybonus.ui.BonusRegistry;
import app.dailybonus.ui.ChestSkeleton;
import app.game2.AdGate;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

/**
 * Base for the bonus chest screen. init() builds the whole scene, and subclasses supply
 * grantReward().
 */
public abstract class BonusChestScreen extends BonusScreen {
   /**
    * Points at the shared BonusChest.instance once init() has run, and is null before that.
    */
   public BonusChest chest;
   public ChestSkeleton skeleton;
   public String region;
   public Array<BonusCard> cards = new Array<>();
   public Interpolation.SwingOut fadeInterp;
   public Interpolation.SwingIn bounceInterp;
   public boolean claimed;

   public BonusChestScreen(ChestSkeleton skeleton, String region) {
      this.fadeInterp = new Interpolation.SwingOut(0.5F);
      this.bounceInterp = new Interpolation.SwingIn(1.2F);
      this.claimed = false;
      this.skeleton = skeleton;
      this.region = region;
   }

   @Override
   public void init() {
      Texture texture = MatchGame.loadTextureNullable("bonus_bg.jpg");
      texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      Image background = new Image(texture);
      // Scales up only. If the world is taller than the image, a world height of 900 over an image
      // height of 800 gives 1.125 and the image is enlarged. A shorter world leaves the image at
      // its own size.
      float scale = this.getStage().getViewport().getWorldHeight() / background.getHeight();
      if (scale > 1.0F) {
         StringUtils.scaleSize(background, scale, background.getWidth() * scale);
      }

      // Checked again against width after the height pass, so the image ends up at least as wide
      // and as tall as the world.
      scale = this.getStage().getViewport().getWorldWidth() / background.getWidth();
      if (scale > 1.0F) {
         StringUtils.scaleSize(background, scale, background.getWidth() * scale);
      }

      // Centres the image on the design area, so any overflow from scaling is split evenly between
      // opposite edges.
      background.setX(ChestConstants.designWidth / 2.0F - background.getWidth() / 2.0F);
      background.setY(ChestConstants.designHeight / 2.0F - background.getHeight() / 2.0F);
      this.stage.getRoot().addActor(background);
      // Buttons sit 25 units above the bottom, less the vertical margin, plus the total inset
      // reported by GameServices.
      float bottomOffset = 25.0F - ScreenScale.verticalMargin();
      float buttonY = GameServices.getTotalInset() + bottomOffset;
      Actor title = new AtlasSprite("bonuses_atlas", this.region);
      float centerX = 240;
      // Top-aligns the title: its top edge is 10 units below 800 plus the vertical margin, and is
      // lowered further by the top cutout.
      title.setPosition(centerX - title.getWidth() / 2.0F, ScreenScale.verticalMargin() + 800 - title.getHeight() - 10.0F - GameServices.getTopCutout());
      // The chest actor is a single static instance, created on first use and reused by later
      // init() calls.
      if (BonusChest.instance == null) {
         BonusChest.instance = new BonusChest();
      }

      BonusChest bonusChest = BonusChest.instance;
      this.chest = bonusChest;
      ChestSkeleton chestSkeleton = this.skeleton;
      BackgroundSkeleton bgSkeleton = BonusRegistry.background;
      // Cleared before it is filled again, since the same instance may already have been built by
      // an earlier init().
      bonusChest.clear();
      Skeleton chestModel = chestSkeleton.skeleton;
      bonusChest.skeleton = chestModel;
      bonusChest.animationState = chestSkeleton.animState;
      // animationBounds renders the chest skeleton with the chest's animation state.
      // skeletonBounds, set up next, renders the background skeleton from BonusRegistry. Both use
      // the same renderer from MatchThreeGame.
      SkeletonActor skeletonActor = bonusChest.animationBounds;
      skeletonActor.setRenderer(MatchThreeGame.instance.json);
      skeletonActor.setSkeleton(chestModel);
      bonusChest.animationBounds.setAnimationState(bonusChest.animationState);
      skeletonActor = bonusChest.skeletonBounds;
      skeletonActor.setRenderer(MatchThreeGame.instance.json);
      skeletonActor.setSkeleton(bgSkeleton.skeleton);
      bonusChest.skeletonBounds.setAnimationState(bgSkeleton.animState);
      // Both the actor and its skeleton model are placed at the chest's centre, here for the
      // background and below for the chest.
      bonusChest.skeletonBounds.setPosition(bonusChest.getWidth() / 2.0F, bonusChest.getHeight() / 2.0F);
      Skeleton model = bonusChest.skeletonBounds.getSkeleton();
      float halfWidth = bonusChest.getWidth() / 2.0F;
      float halfHeight = bonusChest.getHeight() / 2.0F;
      model.setPosition(halfWidth, halfHeight);
      bonusChest.animationBounds.setPosition(bonusChest.getWidth() / 2.0F, bonusChest.getHeight() / 2.0F);
      model = bonusChest.animationBounds.getSkeleton();
      halfWidth = bonusChest.getWidth() / 2.0F;
      halfHeight = bonusChest.getHeight() / 2.0F;
      model.setPosition(halfWidth, halfHeight);
      // Add order sets draw order. The background skeleton goes on the chest first, then
      // iconActor, which holds the chest skeleton and, after it, the particles. So particles draw
      // over the chest and both draw over the background.
      bonusChest.iconActor.addActor(bonusChest.animationBounds);
      bonusChest.addActor(bonusChest.skeletonBounds);
      bonusChest.addActor(bonusChest.iconActor);
      // Both animations loop on track 0, and the chest starts in its closed idle animation.
      bonusChest.animationState.setAnimation(0, "chestIdleClosed", true);
      bgSkeleton.animState.setAnimation(0, "idle", true);
      bonusChest.iconActor.addActor(bonusChest.particles);
      // Align 1 is centre, so the chest's centre lands at (240, 400) before it is raised by the
      // total inset.
      this.chest.setPosition(centerX, 400, 1);
      this.chest.moveBy(0.0F, GameServices.getTotalInset());
      Actor openLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("chest_open_btn"), MatchGame.getText("chest_action_btn"), ChestConstants.colorCream);
      // The button is the label width plus 100 wide, and the label is centred in it slightly above
      // the middle.
      Group openButton = this.createBonusIcon("green_btn_small", openLabel.getWidth() + 100.0F);
      openLabel.setPosition(openButton.getWidth() / 2.0F, openButton.getHeight() / 2.0F + 2.0F, 1);
      openButton.addActor(openLabel);
      openButton.setPosition(centerX - openButton.getWidth() / 2.0F, buttonY);
      Actor claimLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("chest_claim_btn"), MatchGame.getText("chest_action_btn"), ChestConstants.colorCream);
      Group claimButton = this.createBonusIcon("green_btn_small", claimLabel.getWidth() + 100.0F);
      claimLabel.setPosition(claimButton.getWidth() / 2.0F, claimButton.getHeight() / 2.0F + 1.0F, 1);
      // The claim button shares the open button's spot and starts hidden.
      claimButton.setPosition(centerX - claimButton.getWidth() / 2.0F, buttonY);
      claimButton.addActor(claimLabel);
      claimButton.setVisible(false);
      StringUtils.onClick(claimButton, new FinishStep(this));
      Group claimAllButton = null;
      // Claim-all is created only when all three checks pass. Otherwise claimAllButton stays null
      // and ChestOpenTask receives null for it.
      if (!PurchaseChecker.getInstance().isPayer()) {
         if (AdGate.active) {
            if (AdGate.isAllowed()) {
               Actor claimAllLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("chest_claim_all_btn"), MatchGame.getText("chest_action_btn"), ChestConstants.colorCream);
               Actor adsTape = new AtlasImage("bonuses_atlas", "watch_ads_tape");
               float labelWidth = claimAllLabel.getWidth();
               claimAllButton = this.createBonusIcon("blue_btn_small", adsTape.getWidth() + labelWidth + 70.0F);
               adsTape.setPosition(40.0F, claimAllButton.getHeight() / 2.0F + 1.0F, 1);
               // setPosition fixes the vertical centre. The x it computes is then replaced by
               // setX, which puts the label 5 units right of the tape.
               claimAllLabel.setPosition(claimAllLabel.getWidth() / 2.0F + 10.0F, claimAllButton.getHeight() / 2.0F + 2.0F, 1);
               claimAllLabel.setX(adsTape.getRight() + 5.0F);
               // Centres the pair with a 20-unit gap. With claim-all 200 wide and claim 150 wide,
               // claim-all starts at 240 - 370 / 2 = 55 and ends at 255. moveBy then shifts claim
               // to 275, so the pair spans 55 to 425 around 240.
               claimAllButton.setPosition(centerX - (claimAllButton.getWidth() + claimButton.getWidth() + 20.0F) / 2.0F, buttonY);
               claimButton.moveBy(-claimButton.getX() + claimAllButton.getRight() + 20.0F, 0.0F);
               claimAllButton.addActor(adsTape);
               claimAllButton.addActor(claimAllLabel);
               claimAllButton.setVisible(false);
               StringUtils.onClick(claimAllButton, new PostTask(this));
            }
         }
      }

      StringUtils.onClick(openButton, new ChestOpenTask(this, openButton, claimButton, claimAllButton));
      this.addActor(title);
      this.addActor(this.chest);
      this.addActor(claimButton);
      if (claimAllButton != null) {
         this.addActor(claimAllButton);
      }

      // Added last, so the open button draws above the hidden claim button it overlaps.
      this.addActor(openButton);
   }

   public abstract void grantReward();
}

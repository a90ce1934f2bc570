/*
 * Builds and plays a gift-box reveal that grants one random booster. finish2 picks the booster,
 * builds a rotating beam, a stacked box holding the booster, a fan of rays and flares, and a
 * dimmed backdrop with a claim button. It then adds everything to the main screen overlay and
 * schedules the timed actions. The gift's squash and wobble run exactly 4.65 seconds in total, and
 * the reveal steps (cover lift, booster rise, ray growth, flares and booster shake) each wait that
 * long. The booster is credited to the wallet as soon as the popup is built, and isComplete
 * reports the finished flag.
 */
package app.game.meta;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.network2.OriginAction;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;
import app.ui.popup.ShineBeam;
import app.profile.util.StringUtils;

public class RewardPopupScreen extends BaseTask {
   /**
    * The random pick indexes this array, so its order, not the switch below, decides which ids are
    * likelier.
    */
   public static String[] boosterIds = new String[]{"ARROW_ID", "SHUFFLE_ID", "HAMMER_ID", "ROCKET_ID"};
   public Group content;
   public Group background;
   public Group flares;
   public Group topGroup;
   public Group claimGroup;
   public Group boosterActor;
   public Group giftGroup;
   public AtlasImage giftCover;
   public AtlasImage giftShine;
   public Group shineBeam;
   public Group rayBurst;
   public AtlasImage[] flareSprites;
   public boolean finished = false;
   public boolean claimed = false;

   /**
    * Loops forever, bobbing up by distance and back while rocking by -angle and back. With the
    * arguments used here (10, 1.5, 25, 1), one bob takes 3 s and one rock takes 2 s, so the two
    * motions drift in and out of step.
    */
   public final Action makeShakeAction(float distance, float moveDuration, float angle, float rotateDuration) {
      return forever(parallel(sequence(moveBy(0.0F, distance, moveDuration, Interpolation.smoother), moveBy(0.0F, -distance, moveDuration, Interpolation.smoother)), sequence(rotateBy(-angle, rotateDuration, Interpolation.smoother), rotateBy(angle, rotateDuration, Interpolation.smoother))));
   }

   /**
    * Squashes the actor to 0.8 height from its bottom, then moves the pivot to the bottom-right
    * corner when moving right (alignment 20) or the bottom-left corner when moving left (12). It
    * plays the tap sound, restores the height while sliding by offsetX, hops by bounce and tilts
    * away from the motion, then tilts back. One wobble lasts 0.3 + 0.35 + 0.2 = 0.85 s.
    */
   public final Action makeWobbleAction(float offsetX, float bounce) {
      int originAlign;
      if (offsetX > 0.0F) {
         originAlign = 20;
      } else {
         originAlign = 12;
      }

      float tilt;
      if (offsetX > 0.0F) {
         tilt = -15.0F;
      } else {
         tilt = 15.0F;
      }

      Action[] steps = new Action[6];
      steps[0] = new OriginAction(4);
      steps[1] = scaleTo(1.0F, 0.8F, 0.3F, Interpolation.smoother);
      steps[2] = new OriginAction(originAlign);
      steps[3] = run(TapSoundRunnable.INSTANCE);
      ScaleToAction scaleBack = scaleTo(1.0F, 1.0F, 0.3F, Interpolation.smoother);
      MoveByAction slide = moveBy(offsetX, 0.0F, 0.35F, Interpolation.smoother);
      steps[4] = parallel(scaleBack, slide, sequence(moveBy(0.0F, bounce, 0.2F, Interpolation.linear), moveBy(0.0F, -bounce, 0.15F, Interpolation.linear)), rotateBy(tilt, 0.3F, Interpolation.smoother));
      steps[5] = rotateBy(-tilt, 0.2F, Interpolation.smoother);
      return sequence(steps);
   }

   @Override
   public void finish2() {
      // Pick one of the boosters at random as the reward.
      int roll = MathUtils.random(100);
      String[] ids = boosterIds;
      // MathUtils.random(100) returns 0 to 100 inclusive, which is 101 values. Index 0 (ARROW_ID)
      // gets 26 of them (0, 4, …, 100) and each other id gets 25.
      final String boosterId = ids[roll % ids.length];
      RewardPopupGroup popupGroup = new RewardPopupGroup(this);
      Group beamGroup = new Group();
      Actor beam = new ShineBeam("reward_shine_beam", 0.667F);
      beam.setX(0.0F, 8);
      beam.setY(0.0F, 4);
      beam.setOrigin(1);
      ScaledRegionActor beamGlow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "glow_for_reward_shine_beam", 2.0F, -1);
      // The glow, drawn at double scale, is centered on the beam and added first so it draws
      // beneath it.
      beamGlow.setX(beam.getWidth() / 2.0F, 1);
      beamGlow.setY(beam.getHeight() / 2.0F, 1);
      beamGlow.setOrigin(1);
      beamGroup.addActor(beamGlow);
      beamGroup.addActor(beam);
      beamGroup.setSize(beam.getWidth(), beam.getHeight());
      beamGroup.setOrigin(1);
      this.shineBeam = beamGroup;
      this.giftCover = new AtlasImage("popups_atlas", "gift_big_cover");
      Actor backBox = new AtlasImage("popups_atlas", "gift_big_back_box");
      Actor frontBox = new AtlasImage("popups_atlas", "gift_big_front_box");
      this.giftCover.setX(0.0F, 8);
      backBox.setX(this.giftCover.getX(1), 1);
      frontBox.setX(this.giftCover.getX(1), 1);
      frontBox.setY(0.0F, 4);
      // The parts stack by centers: the back box is centered 12 below the front box's top, and the
      // cover is centered 20 below the back box's top.
      backBox.setY(frontBox.getY(2) - 12.0F, 1);
      this.giftCover.setY(backBox.getY(2) - 20.0F, 1);
      AtlasImage shine = new AtlasImage("popups_atlas", "gift_shine");
      this.giftShine = shine;
      shine.setX(0.0F, 8);
      this.giftShine.setY(0.0F, 4);
      byte boosterIndex;
      // Maps the id to a layout case; an id not listed gets index -1 and an empty booster group.
      switch (boosterId) {
      case "HAMMER_ID":
         boosterIndex = 0;
         break;
      case "ARROW_ID":
         boosterIndex = 1;
         break;
      case "ROCKET_ID":
         boosterIndex = 2;
         break;
      case "SHUFFLE_ID":
         boosterIndex = 3;
         break;
      default:
         boosterIndex = -1;
      }

      Group boosterGroup;
      switch(boosterIndex) {
      case 0:
         boosterGroup = new Group();
         ScaledRegionActor hammer = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "hammer_full", 0.35F, -1);
         ScaledRegionActor hammerGlow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 4.0F, -1);
         hammer.setX(0.0F, 8);
         hammer.setY(0.0F, 4);
         // Each booster has its own glow scale and offset from the icon's center.
         hammerGlow.setX(hammer.getX(1) + 7.0F, 1);
         hammerGlow.setY(hammer.getY(1) + 10.0F, 1);
         StringUtils.setGroupSize(hammer, boosterGroup, StringUtils.addActorsGetWidth(boosterGroup, hammerGlow, hammer), 1);
         // The shake is held until 4.65 s, when the gift's squash and wobble end and the cover
         // lifts.
         boosterGroup.addAction(delay(4.65F, this.makeShakeAction(10.0F, 1.5F, 25.0F, 1.0F)));
         break;
      case 1:
         boosterGroup = new Group();
         ScaledRegionActor arrow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "arrow_full", 0.35F, -1);
         ScaledRegionActor arrowGlow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 1.0F, -1);
         arrow.setX(0.0F, 8);
         arrow.setY(0.0F, 4);
         arrowGlow.setOrigin(1);
         arrowGlow.setScale(4.0F, 2.0F);
         arrowGlow.setX(arrow.getX(1), 1);
         arrowGlow.setY(arrow.getY(1) + 7.0F, 1);
         StringUtils.setGroupSize(arrow, boosterGroup, StringUtils.addActorsGetWidth(boosterGroup, arrowGlow, arrow), 1);
         // Arrow and rocket rock in the opposite direction (-25) to hammer and shuffle (25).
         boosterGroup.addAction(delay(4.65F, this.makeShakeAction(10.0F, 1.5F, -25.0F, 1.0F)));
         break;
      case 2:
         boosterGroup = new Group();
         ScaledRegionActor rocket = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "rocket_full", 0.35F, -1);
         ScaledRegionActor rocketGlow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 1.0F, -1);
         rocketGlow.setOrigin(1);
         // The glow is scaled unevenly about its center and tilted -40 degrees to follow the
         // rocket.
         rocketGlow.setScale(2.5F, 3.5F);
         rocket.setX(0.0F, 8);
         rocket.setY(0.0F, 4);
         rocketGlow.setX(rocket.getX(1), 1);
         rocketGlow.setY(rocket.getY(1) + 7.0F, 1);
         rocketGlow.rotateBy(-40.0F);
         boosterGroup.addActor(rocketGlow);
         boosterGroup.addActor(rocket);
         // Unlike the other cases, this one adds both actors directly and sizes the group by the
         // rocket's width alone.
         StringUtils.setGroupSize(rocket, boosterGroup, rocket.getWidth(), 1);
         boosterGroup.addAction(delay(4.65F, this.makeShakeAction(10.0F, 1.5F, -25.0F, 1.0F)));
         break;
      case 3:
         boosterGroup = new Group();
         ScaledRegionActor shuffle = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "shuffle_full", 0.35F, -1);
         ScaledRegionActor shuffleGlow = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 3.5F, -1);
         shuffle.setX(0.0F, 8);
         shuffle.setY(0.0F, 4);
         shuffleGlow.setX(shuffle.getX(1) + -5.0F, 1);
         shuffleGlow.setY(shuffle.getY(1) + 5.0F, 1);
         StringUtils.setGroupSize(shuffle, boosterGroup, StringUtils.addActorsGetWidth(boosterGroup, shuffleGlow, shuffle), 1);
         boosterGroup.addAction(delay(4.65F, this.makeShakeAction(10.0F, 1.5F, 25.0F, 1.0F)));
         break;
      default:
         boosterGroup = new Group();
      }

      this.boosterActor = boosterGroup;
      // The booster is centered on the shine with bottoms aligned; the later -50 offset hides it
      // until the reveal.
      boosterGroup.setX(this.giftShine.getX(1), 1);
      this.boosterActor.setY(this.giftShine.getY(4), 4);
      Group rayHolder = new Group();
      Group rayFan = new Group();
      AtlasImage[] rays = new AtlasImage[7];
      // Fan of seven beams, from 60 degrees down to -60 degrees.
      float angle = 60.0F;

      for(int index = 0; index < 7; ++index) {
         rays[index] = new AtlasImage("popups_atlas", "reward_shine_beam");
         rays[index].setX(0.0F, 8);
         rays[index].setY(0.0F, 4);
         // Every ray sits at the same spot and pivots at its bottom center, so the rotations
         // spread them like a fan from one point, in steps of 20 degrees.
         rays[index].setOrigin(4);
         rays[index].rotateBy(angle);
         rayFan.addActor(rays[index]);
         angle -= 20.0F;
      }

      // Ray 3 is the unrotated one, so its top gives the fan's height.
      rayFan.setSize(rays[6].getRight() - rays[0].getX(8), rays[3].getTop());
      rayFan.setX(-rays[0].getX(8), 8);
      rayFan.setOrigin(4);
      rayHolder.addActor(rayFan);
      rayHolder.setSize(rayFan.getWidth(), rayFan.getHeight());
      rayHolder.setOrigin(4);
      this.rayBurst = rayHolder;
      rayHolder.setX(this.giftShine.getX(1) - 15.0F, 1);
      this.rayBurst.setY(backBox.getY(4) + 25.0F, 4);
      Group flareGroup = new Group();
      this.flareSprites = new AtlasImage[20];

      for(int index = 0; index < 20; ++index) {
         // Even slots use flare sprite a and odd slots use b, giving ten of each, all centered on
         // x = 0 with a centered origin for the orbit action.
         if (index % 2 == 0) {
            this.flareSprites[index] = new AtlasImage("popups_atlas", "reward_booster_flares_a");
         } else {
            this.flareSprites[index] = new AtlasImage("popups_atlas", "reward_booster_flares_b");
         }

         this.flareSprites[index].setX(0.0F, 1);
         this.flareSprites[index].setY(0.0F, 4);
         this.flareSprites[index].setOrigin(1);
         flareGroup.addActor(this.flareSprites[index]);
      }

      this.flares = flareGroup;
      flareGroup.setX(this.rayBurst.getWidth() / 2.0F, 1);
      // Added as a child of the ray burst, so the flares scale with it when the rays grow.
      this.rayBurst.addActor(this.flares);
      Group shineGroup = new Group();
      this.topGroup = shineGroup;
      shineGroup.addActor(this.giftShine);
      this.topGroup.addActor(this.boosterActor);
      this.topGroup.setSize(this.giftShine.getWidth(), this.giftShine.getHeight());
      this.topGroup.setX(backBox.getX(1), 1);
      this.topGroup.setY(backBox.getY(4), 4);
      Group boxGroup = new Group();
      // Add order sets draw order: rays, shine and booster draw over the back box and under the
      // front box and cover.
      boxGroup.addActor(backBox);
      boxGroup.addActor(this.rayBurst);
      boxGroup.addActor(this.topGroup);
      boxGroup.addActor(frontBox);
      boxGroup.addActor(this.giftCover);
      // The box group's size comes from the cover, the right-most and top-most part, and it scales
      // from its bottom center.
      boxGroup.setSize(this.giftCover.getRight(), this.giftCover.getY(2));
      boxGroup.setOrigin(4);
      this.giftGroup = boxGroup;
      boxGroup.setX(this.shineBeam.getX(1), 1);
      this.giftGroup.setY(this.shineBeam.getY(1), 1);
      popupGroup.addActor(this.shineBeam);
      popupGroup.addActor(this.giftGroup);
      popupGroup.setSize(this.shineBeam.getWidth(), this.shineBeam.getHeight());
      this.content = popupGroup;
      // Dimmed full-screen backdrop behind the popup.
      Group dimGroup = new Group();
      TextureAtlas.AtlasRegion whiteQuad = MatchGame.loadTextureRegionByKey("meta_atlas", "white-quad");
      Actor dim = new Image(whiteQuad);
      // The black quad is three design sizes wide and tall and offset by one design size, so it
      // covers a full screen beyond every edge at 70% opacity.
      dim.setSize(ChestConstants.designWidth * 3.0F, ChestConstants.designHeight * 3.0F);
      dim.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
      dim.setColor(0.0F, 0.0F, 0.0F, 0.7F);
      dimGroup.addActor(dim);
      dimGroup.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
      this.background = dimGroup;
      this.content.setX(dimGroup.getWidth() / 2.0F, 1);
      this.content.setY(this.background.getHeight() / 2.0F, 1);
      this.background.addActor(this.content);
      float buttonWidth = this.content.getWidth();
      // The button's top edge sits 50 units below the bottom of the popup content, and the button
      // is as wide as the content.
      float buttonTop = this.content.getY(4) - 50.0F;
      Group buttonGroup = new Group();
      buttonGroup.setY(buttonTop, 2);
      MatchGame game = MatchGame.instance;
      NinePatch buttonRegion = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
      Label claimLabel = MatchGame.createWidget("random_boost_gift_task_claim_btn");
      Actor button = new ScaledButton(buttonRegion, buttonWidth, 0.0F);
      button.setY(0.0F, 4);
      button.setX(0.0F, 8);
      claimLabel.setAlignment(1);
      claimLabel.setX(button.getWidth() / 2.0F, 1);
      // Centered on the button, then shifted by subtracting dp(-15) from the center height.
      claimLabel.setY(button.getHeight() / 2.0F - StringUtils.dp(-15.0F), 1);
      buttonGroup.addActor(button);
      buttonGroup.addActor(claimLabel);
      buttonGroup.setSize(button.getWidth(), button.getHeight());
      buttonGroup.setX(240.0F - ScreenScale.horizontalMargin(), 1);
      buttonGroup.setY(buttonTop, 2);
      StringUtils.onClick(buttonGroup, "random_boost_gift_task_claim_btn", new FlyInAnimationRunnable(this));
      this.claimGroup = buttonGroup;
      // This final placement centers the button under the content.
      buttonGroup.setX(this.content.getX(1), 1);
      // Shifting by the negative margins lines the backdrop up with the screen's corner in overlay
      // coordinates.
      this.background.setY(-ScreenScale.verticalMargin(), 4);
      this.background.setX(-ScreenScale.horizontalMargin(), 8);
      MainScreen.instance.overlay.addActor(this.background);
      SoundManager.play(139);
      // The beam turns 30 degrees over 1.6 s; from 1.2 s it shrinks to 0.3 by 0.5 and fades over
      // 0.4 s, so it is gone by 1.6 s.
      this.shineBeam.addAction(parallel(rotateBy(30.0F, 1.6F, Interpolation.smoother), delay(1.2F, parallel(scaleTo(0.3F, 0.5F, 0.4F, Interpolation.smoother), fadeOut(0.4F, Interpolation.pow2In)))));
      // Starting at 1.4 s: squash for 0.4 s, then a click, a spring up by 80 for 0.3 s and a drop
      // for 0.15 s (0.85 s). Two 0.85 s wobbles follow, then a 0.7 s squash and restore, for a
      // total of 1.4 + 0.85 × 3 + 0.7 = 4.65 s.
      this.giftGroup.addAction(
         delay(1.4F, sequence(sequence(new OriginAction(4), scaleTo(1.0F, 0.7F, 0.4F, Interpolation.smoother), run(ClickSoundRunnable.INSTANCE), parallel(scaleTo(1.0F, 1.0F, 0.3F, Interpolation.smoother), moveBy(0.0F, 80.0F, 0.3F)), parallel(moveBy(0.0F, -80.0F, 0.15F))), this.makeWobbleAction(50.0F, 10.0F), this.makeWobbleAction(-50.0F, 10.0F), sequence(new OriginAction(4), scaleTo(1.0F, 0.65F, 0.4F, Interpolation.smoother), scaleTo(1.0F, 1.0F, 0.3F, Interpolation.smoother))))
      );
      // The rise distance is 800 plus the vertical margin minus the cover's current bottom, so the
      // cover ends with its bottom at 800 plus the margin. It fades within the first 0.3 s of the
      // 0.6 s move, and then the add action runs.
      this.giftCover.addAction(delay(4.65F, sequence(run(ComboSoundRunnable.INSTANCE), parallel(moveBy(0.0F, ScreenScale.verticalMargin() + 800.0F - this.giftCover.getY(4), 0.6F, Interpolation.linear), fadeOut(0.3F, Interpolation.smoother)), new AddActorAction(this))));
      this.giftShine.addAction(sequence(moveBy(0.0F, -50.0F, 0.0F), delay(4.65F, moveBy(0.0F, 50.0F, 0.2F, Interpolation.linear))));
      // The shine and the booster start 50 lower at once. At 4.65 s the shine returns in 0.2 s,
      // while the booster rises 140 over 1.3 s with pow5In, a slow start that speeds up, and ends
      // 90 above its laid-out spot.
      this.boosterActor.addAction(sequence(moveBy(0.0F, -50.0F, 0.0F), delay(4.65F, moveBy(0.0F, 140.0F, 1.3F, Interpolation.pow5In))));
      // The rays are shrunk to 0.3 at once and grow to full size over 0.4 s at the reveal.
      this.rayBurst.addAction(sequence(scaleTo(0.3F, 0.3F, 0.0F), delay(4.65F, scaleTo(1.0F, 1.0F, 0.4F, Interpolation.linear))));
      this.flares.addAction(delay(4.65F, new OrbitAction(this)));
      // The booster is credited here, as the popup opens, not on the claim tap.
      ItemWallet.addItemAmount(boosterId, 1);
   }

   @Override
   public boolean isComplete() {
      return this.finished;
   }

   @Override
   public int getPriority() {
      return 9;
   }
}

/*
 * Plays the star chest reward: up to three star pieces pop up above the header banner and fly into
 * the star chest. finish2 arms the task by clearing the id pool, taking one id as a hold and
 * resetting the clock. act waits until just over 0.1 s has passed, builds the pieces once and
 * releases that hold. Each piece takes its own id and passes it to its claim runnable, so
 * isComplete stays false while any id is in use. Without a banner, finish2 sets finished, act does
 * nothing and the task is complete.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.network2.IdPool;
import app.ui.IdleTask;
import app.ui.SwingInterpolation;
import app.ui.chest2.ChestWidget2;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.profile.util.StringUtils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

public class StarChestRewardTask extends BaseTask {
  /**
   * Seconds since finish2. act compares this with 0.1 before adding dt, so the stars are built on
   * the first frame that starts past 0.1.
   */
  public float elapsed = 0.0f;
  public boolean starCollected = false;
  /**
   * The star level picks which pieces appear: 1 gives the middle piece, 2 gives left and right, 3
   * gives all three. Zero or less gives none, and above 3 gives left and right.
   */
  public int starCount = 0;
  /**
   * The hold id taken in finish2 keeps the pool in use until the pieces exist. act releases it
   * after building them.
   */
  public int previousCount = 0;
  public Interpolation moveTween = new SwingInterpolation(2, 0.1f);
  public Interpolation bounceTween = new Interpolation.SwingOut(0.5f);
  public IdPool timer = new IdPool();
  public boolean finished = false;
  /**
   * Slots 0, 1 and 2 keep the left, middle and right pieces so reset can take them off screen.
   */
  public AtlasImage[] starImages = new AtlasImage[3];

  @Override
  public void act(float dt) {
    if (finished) {
      return;
    }
    if (elapsed > 0.1f) {
      if (!starCollected) {
        starCollected = true;
        // At 20 or more boosters no stars are built and the pool is cleared instead.
        if(TaskScheduler.boosterCount < 20) {
          starCount = MatchGame.getSession().starLevel;
          ChestWidget2 chest = (ChestWidget2) MainScreen.instance.headerPanel.upperBanner.children.get("STAR_CHEST");
          float centerX = 240;
          // The flight target is the chest position plus the banner position plus 30 on each axis.
          float chestX = chest.getX() + 30 + MainScreen.instance.headerPanel.upperBanner.getX();
          float chestY = chest.getY() + 30 + MainScreen.instance.headerPanel.upperBanner.getY();
          float animatedStarY = MainScreen.instance.headerPanel.upperBanner.getTop();
          // Each piece adds 0.1 to the delay, which staggers the pieces left to right. With three
          // stars the delays are 0, 0.1 and 0.2.
          float delay = 0.0f;
          if (starCount > 1) {
            int effectIdentifier = timer.obtain();
            AtlasImage starPart = new AtlasImage("meta_atlas", "star_left");
            starImages[0] = starPart;

            // With two stars the left piece starts 12.5 closer to the center and its jump target
            // is 40 further in, so the pair sits tighter. Its start x is 227.5 for two stars and
            // 215 for three.
            float starPartX = centerX - 25 + (starCount == 2 ? 12.5F : 0f);
            float ix1 = StringUtils.offsetX(starPart, 2.0F, centerX - 80);
            float jumpX = ix1 + (starCount == 2 ? 40f : 0f);

            starPart.setOrigin(1);
            starPart.setScale(0);
            starPart.setPosition(starPartX, animatedStarY + 50, 1);
            // After the stagger, the piece grows to 0.95 while jumping 20 units up. It waits 0.2 s
            // plus the stagger, then shrinks to 0.4 while flying 0.5 s to the chest. Finally it
            // runs its claim with its own id and removes itself.
            starPart.addAction(
              Actions.sequence(
                Actions.delay(delay,
                  Actions.parallel(Actions.scaleTo(0.95F, 0.95F, 0.2F),
                    Actions.moveTo(jumpX, animatedStarY + 70, 0.2F, bounceTween))),
                Actions.delay(0.2F + delay),
                Actions.parallel(Actions.scaleTo(0.4F, 0.4F, 0.5F),
                  Actions.moveTo(StringUtils.offsetX(starPart, 2.0F, chestX), StringUtils.offsetY(starPart, 2.0F, chestY), 0.5F, moveTween)),
                Actions.run(new ItemClaimRunnable(this, chest, effectIdentifier)),
                (TaskScheduler.boosterCount >= 20 ? Actions.scaleTo(0, 0, 0.05F) : Actions.run(IdleTask.INSTANCE)),
                Actions.removeActor()));
            AtlasSprite blur = new AtlasSprite("meta_atlas", "star_left_blur");
            blur.setOrigin(1);
            blur.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            // Align value 8 is Align.left, so the blur's left edge sits at the piece's jump x. It
            // starts transparent and, after the same stagger, runs its sound, flashes to half
            // alpha, fades out in 0.1 s and removes itself.
            blur.setPosition(jumpX, animatedStarY + 70, 8);
            blur.addAction(Actions.delay(delay,
                Actions.sequence(Actions.run(SoftChimeRunnable.INSTANCE),
                    Actions.alpha(0.5f), Actions.fadeOut(0.1F), Actions.removeActor())));
            MainScreen.instance.overlay.addActor(blur);
            // The blur is added before the piece, so the piece draws on top of it.
            MainScreen.instance.overlay.addActor(starPart);
            delay += 0.1F;
          }
          if (starCount == 1 || starCount == 3) {
            int effectIdentifier = timer.obtain();
            AtlasImage starPart = new AtlasImage("meta_atlas", "star_middle");
            starImages[1] = starPart;
            starPart.setOrigin(1);
            starPart.setScale(0);
            float starPartX = centerX;
            starPart.setPosition(starPartX, animatedStarY + 50, Align.center);
            // The middle piece follows the same steps as the side pieces, but grows to full scale
            // and jumps straight up from the center.
            starPart.addAction(
              Actions.sequence(Actions.delay(delay,
                Actions.parallel(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.2F),
                  Actions.moveTo(StringUtils.offsetX(starPart, 2.0F, starPartX), animatedStarY + 70, 0.2F, bounceTween)))),
                Actions.delay(0.2F + delay),
                Actions.parallel(Actions.scaleTo(0.4F, 0.4F, 0.5F),
                  Actions.moveTo(StringUtils.offsetX(starPart, 2.0F, chestX), StringUtils.offsetY(starPart, 2.0F, chestY), 0.5F, moveTween)),
                Actions.run(new ItemClaimPopRunnable(this, chest, effectIdentifier)),
                (TaskScheduler.boosterCount >= 20 ? Actions.scaleTo(0, 0, 0.05F) : Actions.run(IdleTask.INSTANCE)),
    Actions.removeActor()));
            AtlasImage blur = new AtlasImage("meta_atlas", "star_middle_blur");
            blur.setOrigin(1);
            blur.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            blur.setPosition(starPartX - blur.getWidth() / 2, animatedStarY + 70);
            blur.addAction(Actions.delay(delay,
                Actions.sequence(Actions.run(PopSoundRunnable.INSTANCE), Actions.alpha(0.5f), Actions.fadeOut(0.1F), Actions.removeActor())));
            MainScreen.instance.overlay.addActor(blur);
            MainScreen.instance.overlay.addActor(starPart);
            delay += 0.1F;
          }
          if (starCount > 1) {
            int effectIdentifier = timer.obtain();
            // This mirrors the left piece: the start x is 252.5 with two stars and 265 with three,
            // and with two stars the jump target moves 40 toward the center.
            float starPartX = 25 + centerX - (starCount == 2 ? 12.5F : 0f);
            AtlasImage starPart = new AtlasImage("meta_atlas", "star_right");
            starImages[2] = starPart;
            float jumpX = StringUtils.offsetX(starPart, 2.0F, centerX + 80) - (starCount == 2 ? 40f : 0f);
            starPart.setOrigin(1);
            starPart.setScale(0);
            starPart.setPosition(starPartX, animatedStarY + 50, Align.center);
            starPart.addAction(
              Actions.sequence(
                Actions.delay(delay,
                  Actions.parallel(Actions.scaleTo(0.95F, 0.95F, 0.2F),
                    Actions.moveTo(jumpX, animatedStarY + 70, 0.2F, bounceTween))),
                Actions.delay(0.2F + delay),
                Actions.parallel(Actions.scaleTo(0.4F, 0.4F, 0.5F),
                  Actions.moveTo(StringUtils.offsetX(starPart, 2.0F, chestX), StringUtils.offsetY(starPart, 2.0F, chestY), 0.5F, moveTween)),
                Actions.run(new ItemClaimChimeRunnable(this, chest, effectIdentifier)),
                (TaskScheduler.boosterCount >= 20 ? Actions.scaleTo(0, 0, 0.05F) : Actions.run(IdleTask.INSTANCE)),
                Actions.removeActor()));
            AtlasImage blur = new AtlasImage("meta_atlas", "star_right_blur");
            blur.setOrigin(1);
            blur.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            // jumpX plus the piece width, aligned right, puts the blur's right edge at the right
            // edge of the piece's jump position.
            blur.setPosition(starPart.getWidth() + jumpX, animatedStarY + 70, Align.right);
            blur.addAction(Actions.delay(delay,
                Actions.sequence(Actions.run(ChimeSoundRunnable.INSTANCE), Actions.alpha(0.5f), Actions.fadeOut(0.1F), Actions.removeActor())));
            MainScreen.instance.overlay.addActor(blur);
            MainScreen.instance.overlay.addActor(starPart);
          }
          // Releases the hold from finish2, so from here only the pieces' own ids keep the task
          // incomplete.
          timer.release(previousCount);
        } else {
          timer.clear();
        }
      }
    }
    elapsed += dt;
  }

  @Override
  public void finish2() {
    if (MainScreen.instance.headerPanel.upperBanner == null) {
      finished = true;
      return;
    }
    // Ids from any earlier run are dropped first, then a single id is taken as the hold for this
    // run.
    timer.clear();
    previousCount = timer.obtain();
    elapsed = 0f;
    starCollected = false;
    finished = false;
  }

  @Override
  public boolean isComplete() {
    return finished || !timer.isInUse();
  }

  /**
   * Removes any pieces still on screen and clears their actions, so their claim runnables no
   * longer run. The id pool is left as it is.
   */
  @Override
  public void reset() {
    for (int i = 0; i < starImages.length; i++) {
      if(starImages[i] != null) {
        starImages[i].remove();
        starImages[i].clearActions();
        starImages[i] = null;
      }
    }
  }

  @Override
  public int getPriority() {
    return 90;
  }
}

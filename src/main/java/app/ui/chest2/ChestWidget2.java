/*
 * Star-chest HUD widget that shows either the ChestPopup progress panel or a ChestOpenButton,
 * chosen by comparing the booster count with GameFlowConfig.starChestStarsThr. reset reads
 * TaskScheduler.boosterCount, shows the matching child and attaches its click task. addToCount
 * raises the count; on the call that crosses the threshold, it swaps to the chest with a sound, a
 * squash and a delayed particle burst. act drives the squash from shakeTimer.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.chest.save.GameFlowConfig;
import app.game.booster.BoosterUtil;
import app.game.meta.TaskScheduler;
import app.ui.action.ActionNode;

public class ChestWidget2 extends ActionNode {
   public ChestPopup popup;
   public ChestOpenButton chestImage;
   /**
    * Starts at 0.2, so no squash plays until addToCount sets it to 0.
    */
   public float shakeTimer = 0.2F;
   public float shakeAmount;
   public int currentCount;

   public ChestWidget2() {
      BoosterUtil.initTargetState();
      this.chestImage = new ChestOpenButton(BoosterUtil.targetStateM);
      this.popup = new ChestPopup(TaskScheduler.boosterCount);
      this.currentCount = TaskScheduler.boosterCount;
      this.chestImage.moveBy(0.0F, 1.0F);
      this.reset();
      this.setSize(this.popup.getWidth(), this.popup.getHeight());
      this.setOrigin(1);
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if (this.shakeTimer < 0.2F) {
         // Over 0.2 s the amount rises to 0.2 and falls back along half a sine wave; at 0.1 s,
         // scaleY is 0.8 and scaleX is 1.1.
         this.shakeAmount = 0.2F * (float)Math.sin((double)(this.shakeTimer / 0.2F) * 3.141592653589793D);
         this.chestImage.setScaleY(1.0F - this.shakeAmount);
         this.chestImage.setScaleX(1.0F + this.shakeAmount / 2.0F);
      } else if (this.shakeTimer > 0.2F && this.shakeTimer < 1000.2F) {
         this.shakeTimer = 1000.200F;
         this.shakeAmount = 0.0F;
         this.chestImage.setScaleY(1.0F);
         this.chestImage.setScaleX(1.0F);
      }

      this.shakeTimer += delta;
   }

   @Override
   public Actor hit(float x, float y, boolean touchable) {
      if (touchable && !this.isTouchable()) {
         return null;
      } else if (!this.isVisible()) {
         return null;
      } else {
         return x >= 0.0F && x < this.getWidth() && y >= 0.0F && y < this.getHeight() ? this : null;
      }
   }

   @Override
   public void reset() {
      this.currentCount = TaskScheduler.boosterCount;
      this.clearListeners();
      if (this.currentCount < GameFlowConfig.starChestStarsThr) {
         this.chestImage.remove();
         this.addActor(this.popup);
         this.popup.count = this.currentCount;
         this.popup.refreshCount();
         // The drawn value is set equal to the target, so ChestPopup.act does no easing right
         // after a reset.
         this.popup.displayedValue = (float)this.popup.count / 20.0F;
         this.popup.progressBar.setProgress(this.popup.displayedValue);
         StringUtils.onClick(this, ShowPopupTask.INSTANCE);
      } else {
         this.popup.remove();
         this.addActor(this.chestImage);
         StringUtils.onClick(this, VaultOpenTask.INSTANCE);
      }

   }

   public void addToCount(int cnt) {
      // Only the call that carries the count from below the threshold to or above it swaps the
      // views.
      if (this.currentCount < GameFlowConfig.starChestStarsThr && this.currentCount + cnt >= GameFlowConfig.starChestStarsThr) {
         TaskScheduler.idleReady = false;
         this.popup.remove();
         this.addActor(this.chestImage);
         SoundManager.play(102);
         this.shakeTimer = 0.0F;
         this.addAction(Actions.delay(0.1F, Actions.run(new ParticleBurstAtCenter(this, 10, 20))));
         this.clearListeners();
         StringUtils.onClick(this, ProfileOpenTask.INSTANCE);
      }

      // The popup is updated only while it is still on a stage; after the swap, only currentCount
      // grows.
      if (this.popup.getStage() != null) {
         this.popup.count += cnt;
         this.popup.chestIcon.resetIfDone();
         this.popup.refreshCount();
         this.popup.addAction(Actions.delay(0.1F, Actions.run(new ParticleBurstAtActor(this.popup, 1))));
      }

      this.currentCount += cnt;
   }
}

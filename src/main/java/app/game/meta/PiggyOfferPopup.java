/*
 * Plays a coin animation on the piggy offer event in the header's lower banner and floats a coin
 * counter over it. The coin tier selects both the event's animation and the coin amount the
 * counter reaches: 2 is medium, 3 is large, and any other value is small. The length of that
 * animation paces the counter's fade and its counting, and the counter removes itself after both
 * have finished. The event's onComplete gets a runnable that holds this task, and isComplete
 * reports the rewarded flag.
 */
package app.game.meta;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import com.badlogic.gdx.math.Interpolation;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.chest2.EventPanelGroup;
import app.ui.chest2.HomeScreen;
import app.ui.chest2.PiggyOfferEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PiggyOfferPopup extends BaseTask {
   public Group piggyGroup;
   public int coinTier;
   public boolean rewarded = false;
   public PiggyOfferEvent piggyEvent;

   public PiggyOfferPopup(int coinTier) {
      this.coinTier = coinTier;
   }

   @Override
   public void finish2() {
      HomeScreen headerPanel = MainScreen.instance.headerPanel;
      EventPanelGroup lowerBanner = headerPanel.lowerBanner;
      // The cast assumes the banner's child stored under "piggy_offer_event" is a PiggyOfferEvent;
      // any other type fails here.
      PiggyOfferEvent event = (PiggyOfferEvent)lowerBanner.children.get("piggy_offer_event");
      this.piggyEvent = event;
      String animationName;
      int tier = this.coinTier;
      if (tier != 2) {
         if (tier != 3) {
            animationName = "01_btn_piggy_small_coin";
         } else {
            animationName = "01_btn_piggy_large_coin";
         }
      } else {
         animationName = "01_btn_piggy_medium_coin";
      }

      // Set before the animation is queued, so the callback is in place before the new animation
      // can end.
      event.onComplete = new StarResetRunnable(this);
      // Clearing the track first means the added animation is the one on the track, so the
      // duration read below belongs to it.
      event.context.animState.clearTrack(event.slotId);
      SoundPlayerActor area = event.context;
      int slotId = event.slotId;
      area.animState.addAnimation(slotId, animationName, false, 0.0F);
      float duration = event.context.animState.getTracks().get(event.slotId).getAnimation().getDuration();
      int coins;
      tier = this.coinTier;
      // Same tier test as above: tier 2 gives 25 coins, tier 3 gives 50, and any other tier gives
      // 10.
      if (tier != 2) {
         if (tier != 3) {
            coins = 10;
         } else {
            coins = 50;
         }
      } else {
         coins = 25;
      }

      Group counterGroup = new Group();
      // The label starts from a formatted amount of 0, and the counter action counts it up.
      ViewportGroup amountLabel = MatchGame.createImageWidget(MatchGame.format("victory_popup_coins_amount_format", 0), MatchGame.getText("victory_popup_coins_amount_format"), ChestConstants.colorRed);
      NinePatch coinBar = MatchThreeGame.findAtlasData("meta_atlas").createPatch("coin_bar");
      // The label is inset by two thirds of the nine-patch padding on each side, and the bar width
      // is the label width plus both insets.
      float leftInset = coinBar.getPadLeft() * 0.6666667F;
      float rightInset = coinBar.getPadRight() * 0.6666667F;
      Actor bar = new ScaledButton(coinBar, amountLabel.getWidth() + (rightInset + leftInset), 0.0F);
      amountLabel.setX(leftInset, 8);
      amountLabel.setY(bar.getHeight() / 2.0F, 1);
      counterGroup.addActor(bar);
      counterGroup.addActor(amountLabel);
      counterGroup.setSize(bar.getWidth(), bar.getHeight());
      // Alignment 12 is bottom-left, so the 0.85 scale shrinks the group toward its bottom-left
      // corner.
      counterGroup.setOrigin(12);
      counterGroup.setScale(0.85F);
      // The size is reduced as well, so the layout bounds match the scaled look when the group is
      // aligned below.
      counterGroup.setSize(counterGroup.getWidth() * 0.85F, counterGroup.getHeight() * 0.85F);
      // With an animation of d seconds, the fade starts at d/2 and lasts 1.5d, so the counter is
      // gone at 2d. The counting runs alongside it, and removeActor fires once both branches are
      // done.
      counterGroup.addAction(sequence(parallel(sequence(delay(duration / 2.0F), fadeOut(1.5F * duration, Interpolation.smoother)), new CoinCounterAction(this, duration, coins, amountLabel)), removeActor()));
      this.piggyGroup = counterGroup;
      // Place the counter over the piggy event in overlay coordinates.
      float marginX = ScreenScale.horizontalMargin();
      // The offsets add up the header's and banner's positions plus the screen margin, which turns
      // the event's banner-local position into overlay coordinates.
      float headerX = headerPanel.getX() + marginX;
      float bannerX = lowerBanner.getX() + headerX;
      counterGroup.setX(this.piggyEvent.getX(1) + bannerX, 1);
      Actor group = this.piggyGroup;
      float marginY = ScreenScale.verticalMargin();
      float headerY = headerPanel.getY() + marginY;
      float bannerY = lowerBanner.getY() + headerY;
      // Bottom-aligned, so the counter's bottom edge sits at the event's bottom edge.
      group.setY(this.piggyEvent.getY(4) + bannerY, 4);
      MainScreen.instance.overlay.addActor(this.piggyGroup);
   }

   @Override
   public boolean isComplete() {
      return this.rewarded;
   }

   @Override
   public int getPriority() {
      return 90;
   }
}

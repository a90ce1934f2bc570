/*
 * Base for offer popups drawn from a Spine skeleton. The constructor reads bone positions named in
 * an OfferConfig to size the content and place the buy and close buttons, writes the price and an
 * optional countdown into skeleton text attachments, and loops the configured animations. The buy
 * button runs an OfferPurchaseTask and the close button the inherited close. OfferCallback hands
 * an offer to applyRewards, which credits the wallet, dismisses the popup and then animates or
 * refreshes whichever screen is showing. Every frame, act keeps the countdown text current and
 * calls onTimeout once the timer is due. Subclasses supply createFresh and may override the two
 * empty hooks.
 */
package app.popup.offer;

import app.actors.SkeletonAsset;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.meta.GoldenTicketTask;
import app.game.meta.TaskScheduler;
import app.game2.FutureTimer;
import app.network2.Pair;
import app.offers.PurchaseRecord;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.ui.chest2.AlignedActor;
import app.ui.chest2.AudioEventHandler;
import app.ui.chest2.CountdownLabel;
import app.ui.chest2.TicketCounter;
import app.ui.chest2.UpperPanel;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.PvpPodiumScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

public abstract class OfferPopup extends DismissablePopup {
   public OfferConfig config;
   public AlignedActor buyButton;
   public AlignedActor closeButton;
   /**
    * Wraps the skeleton that supplies every bone, slot and attachment named in the config.
    */
   public AudioEventHandler stage;
   /**
    * Hidden countdown label, used only as the source of the timer text; null unless
    * config.showTimer is set.
    */
   public CountdownLabel nameLabel;
   /**
    * The skeleton's timer text attachment, kept so act can compare its text with the countdown;
    * also null unless showTimer is set.
    */
   public c.e.a.x.TextAttachment priceLabel;

   public OfferPopup(OfferConfig config, SkeletonAsset actor) {
      // The superclass constructor calls buildContent, which this class overrides to only clear
      // the content, so the standard frame is never built; config is still null while that call
      // runs.
      super("area_btn_new_era", 3, 3, PopupStyles.popupUpper);
      this.config = config;
      this.stage = new AudioEventHandler(actor) {
         @Override
         public int[] getAudioIds() {
            return new int[0];
         }
      };
      Skeleton sk = this.stage.scene;
      Bone uppr = sk.findBone(this.config.originBone);
      Bone lowr = sk.findBone(this.config.cornerBone);
      // Each dimension is the sum of the two bones' coordinates; for example, bones at (20, 30)
      // and (400, 600) give a 420 by 630 content area.
      this.content.setSize(uppr.getX() + lowr.getX(), uppr.getY() + lowr.getY());
      Group tarrea = new Group();
      // The buttons are added to this group, so they are shifted by the origin bone's position.
      tarrea.setPosition(uppr.getX(), uppr.getY());
      this.closeButton = new AlignedActor(this.stage, this.config.closeLeftBone, this.config.closeRightBone, this.config.closeButtonName);
      StringUtils.onClick(this.closeButton, this::closeOnExit);
      this.buyButton = new AlignedActor(this.stage, this.config.buyLeftBone, this.config.buyRightBone, this.config.buyButtonName);
      StringUtils.onClick(this.buyButton, new OfferPurchaseTask(this));
      // Price mode 0 writes the catalog price and currency, joined by a space, into the price
      // attachment, e.g. "1.99 USD"; any other mode leaves that attachment alone here.
      if (this.config.priceMode == 0) {
         ShopItem priceTag = ShopCatalog.findItem(this.config.productId);
         this.stage.setSkinName(this.config.priceSlot, this.config.priceAttachment, priceTag.price + " " + priceTag.currency);
      }

      // The timer slot, timer attachment and timer are read only when showTimer is set; the label
      // is added but hidden, so its text is seen only through the skeleton attachment.
      if (this.config.showTimer) {
         this.addActor(this.nameLabel = new CountdownLabel(this.config.timer, "customize_popup_name_font", ChestConstants.colorCream, "main", null));
         this.nameLabel.setVisible(false);
         String timerText = this.nameLabel.getText();
         this.stage.setSkinName(this.config.timerSlot, this.config.timerAttachment, timerText);
         this.priceLabel = (c.e.a.x.TextAttachment) this.stage.scene.getAttachment(this.config.timerSlot, this.config.timerAttachment);
      }

      // Track i loops animations[i], so each array entry plays on its own track.
      for(int i = 0; i < this.config.animations.length; ++i) {
         this.stage.play(i, this.config.animations[i], true);
      }

      tarrea.addActor(this.buyButton);
      tarrea.addActor(this.closeButton);
      this.content.addActor(this.stage.actor);
      this.content.addActor(tarrea);
      // Centres the content at (240, 400), the middle of the 480 by 800 layout; the centred origin
      // makes scale actions pivot on the middle.
      this.content.setPosition(240.0F, 400.0F, 1);
      this.content.setOrigin(1);
   }

   /**
    * Replaces the standard frame, and runs from the superclass constructor before this class
    * assigns any field, so it must not touch config or the buttons.
    */
   @Override
   public void buildContent(Group actor) {
      actor.clear();
   }

   /**
    * Credits every entry to the wallet first, so the items are owned whatever screen is showing;
    * the later branches only change what is displayed. An unknown id is still credited but gets no
    * counter, bonus or ticket task.
    */
   public final void applyRewards(PurchaseRecord offer) {
      for (Pair entry : offer.entries) {
         ItemWallet.addItemAmount((String) entry.first, (Integer) entry.second);
      }

      PopupManager.getInstance().dismissPopup(this);
      // On the main screen with no popup queued, rewards become scheduled tasks; if popups are
      // queued, the ticket counter and money display are refreshed directly instead.
      if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
         if (PopupManager.getInstance().queueSize() == 0) {
            for (Pair entry : offer.entries) {
               switch ((String) entry.first) {
                  case "HAMMER_ID":
                  case "ARROW_ID":
                  case "ROCKET_ID":
                  case "HYPER_ID":
                  case "LIGHTENING_ID":
                  case "SHUFFLE_ID":
                  case "DYNAMITE_ID":
                     // Booster ids feed a per-id counter, coins feed a bonus amount, and gold
                     // tickets add a GoldenTicketTask to the shared task list.
                     TaskScheduler.addCounter((String) entry.first, (Integer) entry.second);
                     break;
                  case "COINS_ID":
                     TaskScheduler.addBonus((Integer) entry.second);
                     break;
                  case "GOLD_TICKETS_ID":
                     TaskScheduler.tasks.add(new GoldenTicketTask((Integer) entry.second));
                     break;
                  default:
                     break;
               }
            }
         } else {
            ((TicketCounter) ((UpperPanel) MainScreen.instance.bottomBar.children.get("UPPER_PANEL")).children.get("ticket_item")).refresh();
            MainScreen.instance.updateMoneyItem();
         }
      } else {
         // Away from the main screen, each queued PvpPodiumScreen has its level panel reset and
         // its counter refreshed.
         int count = PopupManager.getInstance().queueSize();
         for(int i = 0; i < count; ++i) {
            AbstractPopup popup = PopupManager.getInstance().get(i);
            if (PvpPodiumScreen.class.isAssignableFrom(popup.getClass())) {
               PvpPodiumScreen podium = (PvpPodiumScreen) popup;
               podium.levelPanel.reset();
               podium.counterWidget.refresh();
            }
         }
      }
   }

   /**
    * Rewrites the attachment only when the countdown text has changed. onTimeout is called on
    * every frame for which isDue returns true, so an override must tolerate repeated calls.
    */
   @Override
   public void act(float d) {
      super.act(d);
      if (this.config.showTimer) {
         // Keeps the timer attachment text in sync with the countdown label.
         if (!this.priceLabel.text.equals(this.nameLabel.getText())) {
            String timerText = this.nameLabel.getText();
            this.stage.setSkinName(this.config.timerSlot, this.config.timerAttachment, timerText);
         }

         if (this.config.timer.isDue(MatchGame.instance.getFrameTimer(500L))) {
            this.onTimeout();
         }
      }
   }

   /**
    * Returns a new instance of the concrete offer popup.
    */
   public abstract OfferPopup createFresh();

   /**
    * Hook run by OfferCallback and OfferPurchaseListener after rewards are handled; empty by
    * default.
    */
   public void onRewardsApplied() {
   }

   /**
    * Hook for a due timer, called from act only when showTimer is set; empty by default.
    */
   public void onTimeout() {
   }

   /**
    * Names and options for one offer's skeleton: the product id, bones for the content size and
    * button corners, slot and attachment names for the price and timer text, and the animations.
    */
   public static class OfferConfig {
      public final String productId;
      public final String originBone;
      public final String cornerBone;
      public final String closeButtonName;
      public final String closeLeftBone;
      public final String closeRightBone;
      public final String buyButtonName;
      public final String buyLeftBone;
      public final String buyRightBone;
      public final String timerSlot;
      public final String timerAttachment;
      public final String priceSlot;
      public final String priceAttachment;
      public final boolean showTimer;
      public final int priceMode;
      public final String[] animations;
      public final FutureTimer timer;

      /**
       * The arguments end in the order showTimer, timer, price mode, animations, which differs
       * from the order the fields are assigned in.
       */
      public OfferConfig(String id, String orig, String brand, String exitName, String exitX, String exitY, String offName, String offX, String offY, String partPref, String partNum, String offerPref, String offerNum, boolean showTimer, FutureTimer futTime, int iconId, String[] anim) {
         this.productId = id;
         this.originBone = orig;
         this.cornerBone = brand;
         this.closeButtonName = exitName;
         this.closeLeftBone = exitX;
         this.closeRightBone = exitY;
         this.buyButtonName = offName;
         this.buyLeftBone = offX;
         this.buyRightBone = offY;
         this.timerSlot = partPref;
         this.timerAttachment = partNum;
         this.priceSlot = offerPref;
         this.priceAttachment = offerNum;
         this.showTimer = showTimer;
         this.priceMode = iconId;
         this.animations = anim;
         this.timer = futTime;
      }
   }
}

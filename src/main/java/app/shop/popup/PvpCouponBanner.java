/*
 * Builds a banner for the discount coupon event. Title, description, "applied" text and a
 * countdown are laid over a coupon image. Because they are added after the image, they draw on top
 * of it. The banner takes the image's size, so its bounds match the artwork.
 */
package app.shop.popup;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.race.event.DiscountCouponEventManager;
import app.ui.action.ActionNode;
import app.ui.chest2.CountdownLabel;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PvpCouponBanner extends ActionNode {
   public PvpCouponBanner() {
      Actor pvpCoupon = new AtlasImage("shop_atlas", "pvp_shop_coupon");
      Actor couponApplied = MatchGame.createImageLabel("discount_coupon_shop_comp_applied", Color.valueOf("7e1086"), "SHOP_BATCH_TITLE_FONT");
      Actor couponTitle = MatchGame.createImageLabel("discount_coupon_shop_comp_title", ChestConstants.colorCream, "SHOP_BATCH_TITLE_FONT");
      Actor couponDescription = MatchGame.createImageLabel("discount_coupon_shop_comp_description", Color.valueOf("fbdb0e"), "SHOP_BATCH_TITLE_FONT");
      // The countdown follows the coupon manager's active timer and is handed ReloadTask.INSTANCE,
      // which clears all popups and resets the header's lower banner.
      Actor couponTimer = new CountdownLabel(DiscountCouponEventManager.getInstance().activeTimer, "discount_coupon_shop_comp_timer", ChestConstants.colorCream, "SHOP_BATCH_TITLE_FONT", ReloadTask.INSTANCE);
      // Alignment 1 is libGDX's centre, so each coordinate pair is the label's centre, not its
      // corner.
      couponTitle.setPosition(173.667F, 56.667F, 1);
      couponDescription.setPosition(173.667F, 25.667F, 1);
      couponApplied.setPosition(416.333F, 60.667F, 1);
      couponTimer.setPosition(428.667F, 26.333F, 1);
      this.addActor(pvpCoupon);
      this.addActor(couponTitle);
      this.addActor(couponDescription);
      this.addActor(couponApplied);
      this.addActor(couponTimer);
      this.setSize(pvpCoupon.getWidth(), pvpCoupon.getHeight());
   }
}

/*
 * Builds the remove-ads offer popup: a shine image with the offer icon centred on it, a wrapped
 * message, and a buy button tied to the shop item found under "remove.ads". A saved interstitial
 * view count decides whether an opt-out toggle is added or the message shifts down instead.
 */
package app.ui.popup2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.chest.save.ChestConstants;
import app.events.AdsRemovePopupProvider;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.MaskedGroup;
import app.ui.popup.RemoveAdsToggle;

public class AdsFreePopup extends DismissablePopup {
    public AdsFreePopup() {
        super("ads_free_popup_title", 3, 3, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group root) {
        super.buildContent(root);
        MaskedGroup message = MatchGame.createImageLabel("ads_remove_popup", ChestConstants.colorDarkBrown, "PopupAbs");
        message.setAlignment(1);
        message.pack();
        AtlasSprite sprite2 = new AtlasSprite("popups_atlas", "shine effect");
        Actor iactor = new AtlasSprite("popups_atlas", "remove_ads_forever");
        // Align value 1 is centre, so the origin and the next two placements use the shine's
        // centre. The icon therefore sits on the shine's middle, at half the root width and y 290.
        sprite2.setOrigin(1);
        sprite2.setPosition(root.getWidth() / 2.0F, 290.0F, 1);
        iactor.setPosition(sprite2.getX(1), sprite2.getY(1), 1);
        MatchGame.fitWidth(message, 340.0F);
        message.setPosition(root.getWidth() / 2.0F - message.getWidth() / 2.0F, 120.0F);
        ShopItem item = ShopCatalog.findItem("remove.ads");
        Actor buyButton = createDefaultButton(MatchGame.getDisplayText("ads_remove_popup_buy"), new ClaimRewardTask(this, item));
        buyButton.setX(root.getWidth() / 2.0F, 1);
        Preferences s = MatchGame.getSession().getPreferences();
        // the opt-out toggle appears once the interstitial count passes the last threshold
        if(s.getInteger("interstitial.view", 0) > AdsRemovePopupProvider.INTERSTITIAL_THRESHOLDS[AdsRemovePopupProvider.INTERSTITIAL_THRESHOLDS.length-1]){
            Actor message2 = new RemoveAdsToggle("do_not_show_again");
            message2.setPosition(root.getWidth() / 2.0F, 100.0F, 1);
            root.addActor(message2);
        }else{
            // Without the toggle the message drops 20 units, from y 120 to 100.
            message.moveBy(0.0F, -20.0F);
        }
        // Scene2d draws children in the order they are added, so the shine is drawn behind the
        // icon.
        root.addActor(sprite2);
        root.addActor(iactor);
        root.addActor(buyButton);
        root.addActor(message);
    }
}

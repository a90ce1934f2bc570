/*
 * Builds the starter-offer popup on top of DismissablePopup's base content. The layout has a
 * container with a shadow, a shine and a coin pile, a coin amount, and a grid of item tiles. It
 * also adds a rotated discount tag, a limit label and a buy button. All data comes from the
 * ShopCatalog item "starter.offer". The buy button runs DownloadOfferTask with this popup and that
 * item.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.handlers.StarterOfferHandler;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.ClearBoostPopup;
import app.ui.popup.ShineBeam;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Locale;
import java.util.Map;

public class StarterOfferPopup extends DismissablePopup {
    public StarterOfferPopup() {
        super("starter_offer_title", 2, 2, PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        // The base content is built first, so the actors added below are drawn over it.
        super.buildContent(content);
        ScaledButton container = new ScaledButton("popups_atlas", "container");
        container.setSize(330f, 160f);
        container.setX(content.getWidth() / 2f, 1);
        // This sets the container's bottom edge 290 below the content's top.
        container.setY(content.getHeight() - 290f);
        Actor containerShadow = new AtlasSprite("popups_atlas", "shadow_container");
        AtlasSprite pileIcon = new AtlasSprite("popups_atlas", "pile_of_coins");
        Actor shineEffect = new ShineBeam();
        pileIcon.setOrigin(1);
        pileIcon.setScale(1.2f);
        // This reads the shadow's center before the next line moves it. The shadow's starting
        // offset, not its final position, is therefore added to the container corner. Swapping the
        // two lines would add the container position twice.
        pileIcon.setPosition(container.getX() + containerShadow.getX(1) + 0f, container.getY() + containerShadow.getY(1) + 25f, 1);
        containerShadow.setPosition(container.getX() + 0f, container.getY() + 5f);
        shineEffect.setPosition(container.getX() + 3f, container.getY() + 0f);
        shineEffect.setOrigin(1);
        shineEffect.setScale(0.85f);
        // Adding order is drawing order: container, then shadow, then shine, with the coin pile on
        // top.
        content.addActor(container);
        content.addActor(containerShadow);
        content.addActor(shineEffect);
        content.addActor(pileIcon);
        StarterOfferHandler.getInstance();
        ShopItem offer = ShopCatalog.findItem("starter.offer");
        // The coin count is turned into text with no formatting; 1500 becomes "1500".
        Actor coinLabel = MatchGame.createTextLabel(new StringBuilder("").append(offer.coins).toString(),
                MatchGame.getText("clear_level_offer_coins"), ChestConstants.colorDarkBrown, "PopupAbs");
        AtlasSprite coinIcon = new AtlasSprite("popups_atlas", "coin");
        coinIcon.setPosition(container.getX() + 35f, container.getY() + 15f);
        coinLabel.setPosition(container.getX() + 80f, container.getY() + 20f);
        content.addActor(coinIcon);
        content.addActor(coinLabel);
        Actor plusLabel = MatchGame.createTextLabel("+", MatchGame.getText("clear_level_offer_plus"),
                ChestConstants.colorDarkBrown, "PopupAbs");
        plusLabel.setPosition(container.getX() + 145f, container.getY() + 60f);
        content.addActor(plusLabel);
        // Items are laid out in rows of two
        int col = 0;
        int row = 0;
        for (Map.Entry<String, Integer> entry : offer.items.entrySet()) {
            Actor item = new ClearBoostPopup(entry.getKey(), entry.getValue());
            // Tiles fill two columns 70 apart and move up 65 per row. With three items the offsets
            // are (170, 30), (240, 30) and (170, 95).
            item.setPosition(container.getX() + 170f + col * 70, container.getY() + 30f + row * 65);
            content.addActor(item);
            col++;
            if (col > 1) {
                row++;
                col = 0;
            }
        }
        AtlasSprite redTagIcon = new AtlasSprite("popups_atlas", "red_tag");
        redTagIcon.setOrigin(1);
        redTagIcon.setRotation(12f);
        // The tag text is the clear_discount_coins string formatted with the item's badgeKey.
        MaskedGroup tagText = MatchGame.createTextLabel(MatchGame.format("clear_discount_coins", offer.badgeKey),
                MatchGame.getText("clear_discount_coins"), ChestConstants.colorCream, "PopupAbs");
        tagText.setAlignment(1);
        // Alignment 1 centers the text within the tag, 2 units above its middle.
        tagText.setPosition(redTagIcon.getWidth() / 2f + 0f, redTagIcon.getHeight() / 2f + 2f, 1);
        Group tagGroup = new Group();
        // With touch disabled, taps on the tag pass through to whatever lies under it.
        tagGroup.setTouchable(Touchable.disabled);
        tagGroup.setSize(redTagIcon.getWidth(), redTagIcon.getHeight());
        tagGroup.setOrigin(1);
        // The tag's center sits 12 right of the container's left edge and 14 below its top,
        // overlapping the top-left corner.
        tagGroup.setPosition(container.getX() + 12f, container.getTop() + -14f, 1);
        tagGroup.addActor(redTagIcon);
        tagGroup.addActor(tagText);
        // The group's origin was set to its center, so the tilt turns it in place instead of
        // swinging it around a corner.
        tagGroup.setRotation(12f);
        content.addActor(tagGroup);
        Actor limitLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("starter_offer_limit"),
                MatchGame.getText("starter_offer_limit"), ChestConstants.colorDarkBrown, "PopupAbs");
        limitLabel.setPosition(content.getWidth() / 2f + 0f, 105f, 1);
        content.addActor(limitLabel);
        // The price and the upper-cased currency are joined with a space, using the default
        // locale. A price of 4.99 with "usd" shows "4.99 USD".
        Actor buyButton = createDefaultButton((new StringBuilder().append(offer.price)
                .append(' ')
                .append(offer.currency.toUpperCase(Locale.getDefault()))).toString(),
                new DownloadOfferTask(this, offer));
        buyButton.setX(content.getWidth() / 2f, 1);
        content.addActor(buyButton);
    }
}

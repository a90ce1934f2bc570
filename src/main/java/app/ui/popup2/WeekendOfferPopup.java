/*
 * Builds the weekend offer screen. A container shows the catalog item's coin amount, a plus sign,
 * a two-column grid of reward icons and a rotated discount tag, followed by a time bar with the
 * days left and a price button that starts the purchase. The item comes from ShopCatalog under
 * weekend.offer and the days from WeekendOfferHandler, both read once while the content is built.
 * Positions are offsets from the container's corner, so moving the container moves the whole
 * offer.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.handlers.WeekendOfferHandler;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.ClearBoostPopup;
import app.ui.popup.ShineBeam;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WeekendOfferPopup extends DismissablePopup {

    public WeekendOfferPopup() {
        super("weekend_offer_title",2,2, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        ScaledButton offer = new ScaledButton("popups_atlas", "container");
        offer.setSize(330, 160);
        offer.setX(content.getWidth() / 2, Align.center);
        // The container's top edge sits 130 below the content top, 290 minus its height of 160.
        offer.setY(content.getHeight() - 290);

        Actor shadow = new AtlasSprite("popups_atlas", "shadow_container");
        AtlasSprite title = new AtlasSprite("popups_atlas", "weekend_offer_coins");
        Actor beam = new ShineBeam();

        title.setOrigin(Align.center);
        title.setScale(1.2f);


        // This runs before the shadow is moved, so shadow.getX and getY with Align.center still
        // measure from 0 and give half the shadow size. The title therefore centers on the
        // shadow's middle, 25 higher. Placing it after the shadow's setPosition would add the
        // container offset twice.
        title.setPosition(
                offer.getX() + shadow.getX(Align.center),
                offer.getY() + shadow.getY(Align.center) + 25,
                Align.center
        );

        shadow.setPosition(
                offer.getX(),
                offer.getY() + 5
        );

        beam.setPosition(
                offer.getX() + 3,
                offer.getY() + 0
        );

        // Scaling about the center keeps the smaller beam centered on its box.
        beam.setOrigin(Align.center);
        beam.setScale(0.85f);

        // Add order is draw order: container, shadow, beam, then the title on top.
        content.addActor(offer);
        content.addActor(shadow);
        content.addActor(beam);
        content.addActor(title);

        // item

        ShopItem item = ShopCatalog.findItem("weekend.offer");

        Actor itemTitle = MatchGame.createTextLabel(
                "" + item.coins,
                MatchGame.getText("clear_level_offer_coins"),
                ChestConstants.colorDarkBrown,
                "PopupAbs"
        );

        Actor itemIcon = new AtlasSprite("popups_atlas", "coin");
        itemIcon.setPosition(
                offer.getX() + 30,
                offer.getY() + 15
        );
        itemTitle.setPosition(
                offer.getX() + 75,
                offer.getY() + 20
        );

        content.addActor(itemIcon);
        content.addActor(itemTitle);

        // plus

        Actor plus = MatchGame.createTextLabel(
                "+",
                MatchGame.getText("clear_level_offer_plus"),
                ChestConstants.colorDarkBrown,
                "PopupAbs"
        );
        plus.setPosition(
                offer.getX() + 145,
                offer.getY() + 60
        );

        content.addActor(plus);

        // rewards

        int col = 0;
        int row = 0;

        // Rewards fill two columns 70 apart, then start a new row 65 higher; example: three
        // entries land at +170/+30, +240/+30 and +170/+95. The order is the map's iteration order.
        for (Map.Entry<String, Integer> entry : item.items.entrySet()) {
            Actor reward = new ClearBoostPopup(entry.getKey(), entry.getValue());
            reward.setPosition(
                    offer.getX() + 170 + col * 70,
                    offer.getY() + 30 + row * 65
            );
            content.addActor(reward);

            col++;

            // After the second column the counter wraps to 0 and the row advances.
            if(col > 1) {
                col = 0;
                row++;
            }
        }

        // tag

        AtlasSprite redTag = new AtlasSprite("popups_atlas", "red_tag");
        redTag.setOrigin(Align.center);
        redTag.setRotation(12);

        // The tag text is the clear_discount_coins string formatted with the item's badgeKey.
        MaskedGroup tickets = MatchGame.createTextLabel(
                MatchGame.format("clear_discount_coins", item.badgeKey),
                MatchGame.getText("clear_discount_coins"),
                ChestConstants.colorCream,
                "PopupAbs"
        );
        tickets.setAlignment(Align.center);


        tickets.setPosition(
                redTag.getWidth() / 2,
                redTag.getHeight() / 2 + 2,
                Align.center
        );

        Group redTagAction = new Group();
        // With touch disabled, presses on the tag fall through to the actors below.
        redTagAction.setTouchable(Touchable.disabled);
        redTagAction.setSize(
                redTag.getWidth(),
                redTag.getHeight()
        );

        redTagAction.setOrigin(Align.center);

        // Centered 12 right of the container's left edge and 14 below its top, so the tag overlaps
        // that corner.
        redTagAction.setPosition(
                offer.getX() + 12,
                (offer.getTop() + -14),
                Align.center
        );

        redTagAction.addActor(redTag);
        redTagAction.addActor(tickets);

        // The whole group, text included, turns 12 degrees about the center set as its origin
        // above.
        redTagAction.setRotation(12);

        content.addActor(redTagAction);

        // bar

        Actor bar = new AtlasSprite("popups_atlas", "time_bar");
        bar.setPosition(content.getWidth() / 2, 110, Align.center);

        content.addActor(bar);

        // text

        WeekendOfferHandler handler = WeekendOfferHandler.getInstance();
        // The days shown are whole days left plus one; example: 30 hours gives 1 + 1 = 2, and less
        // than a day gives 1. When the handler is not available, -1 is passed instead.
        MaskedGroup weekendDays = MatchGame.createTextLabel(
                MatchGame.format(
                        "weekend_days",
                        handler.isAvailable() ? (int) (handler.getTimeRemaining() / TimeUnit.DAYS.toMillis(1)) + 1 : -1
                ),
                MatchGame.getText("weekend_days"),
                ChestConstants.colorDarkBrown,
                "PopupAbs"
        );

        weekendDays.setAlignment(Align.center);
        // Centered 15 right of the time bar's center and 3 below it.
        weekendDays.setPosition(
                (content.getWidth() / 2) + 15,
                107,
                Align.center
        );

        content.addActor(weekendDays);

        // The label is the price plus the currency upper-cased in the default locale. A press runs
        // SubmitPurchaseTask for this item.
        Group button = createDefaultButton(
                item.price + " " + item.currency.toUpperCase(Locale.getDefault()),
                new SubmitPurchaseTask(this, item)
        );

        // Only X is set here; Y stays at the dp(-5) that createActionButton gave it.
        button.setX(content.getWidth() / 2, Align.center);

        content.addActor(button);

    }
}

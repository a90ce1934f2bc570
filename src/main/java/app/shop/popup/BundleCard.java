/*
 * Assembles a bundle offer card from a ShopItem: a backdrop image chosen by the item's layout key,
 * a title, the coin amount, seven booster counts in two columns, and a buy button in the lower
 * right. When the discount coupon event is active, every shown amount is multiplied by 6 and a
 * rotated corner ribbon is drawn instead of the optional badge. Otherwise a BatchLabelCard badge
 * is added when the item has a badge key. The card takes its size from the backdrop, so the later
 * children anchored to getWidth() and getHeight() need setSize to run first.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.offers.ShopItem;
import app.race.event.DiscountCouponEventManager;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class BundleCard extends ActionNode {

    public BundleCard(ShopItem item) {
        Actor buildImage = new AtlasImage("shop_atlas", item.layout);
        boolean showsPvp = DiscountCouponEventManager.getInstance().isCouponActive();
        // Applied to the coin amount and to each booster count; e.g. 3 rockets show as x18 with
        // the coupon and as x3 without.
        int couponMultiplier = (showsPvp ? 6 : 1);

        Actor nameLabel = MatchGame.createLabel(MatchGame.getDisplayText(item.titleKey), MatchGame.getText("shop_bundle_name"));
        // Centred horizontally on the backdrop, with its vertical centre at y 204.
        nameLabel.setPosition(buildImage.getWidth() / 2 - nameLabel.getWidth() / 2, 204 - nameLabel.getHeight() / 2);

        String countFormat = MatchGame.getText("shop_bundle_count");
        Actor coinLbl = MatchGame.createTextLabel("" + item.coins * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        coinLbl.setPosition(63.33f, 150);

        // Booster counts are looked up by fixed keys in item.items and centred on x 76 (left
        // column) or x 165 (right column); the y values set the row order, so the order of these
        // statements is not the order on screen.
        Actor rocket = MatchGame.createTextLabel("x" + item.items.get("ROCKET_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        rocket.setPosition(76 - rocket.getWidth() / 2, 116);

        Actor hyper = MatchGame.createTextLabel("x" + item.items.get("HYPER_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        hyper.setPosition(76 - hyper.getWidth() / 2, 48);

        Actor arrow = MatchGame.createTextLabel("x" + item.items.get("ARROW_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        arrow.setPosition(76 - arrow.getWidth() / 2, 82);

        Actor lightening = MatchGame.createTextLabel("x" + item.items.get("LIGHTENING_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        lightening.setPosition(76 - lightening.getWidth() / 2, 14);

        Actor shuffle = MatchGame.createTextLabel("x" + item.items.get("SHUFFLE_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        shuffle.setPosition(165 - shuffle.getWidth() / 2, 116);

        Actor dyna = MatchGame.createTextLabel("x" + item.items.get("DYNAMITE_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        dyna.setPosition(165 - dyna.getWidth() / 2, 82);

        Actor hammer = MatchGame.createTextLabel("x" + item.items.get("HAMMER_ID") * couponMultiplier, countFormat, Color.valueOf("fff5da"), "shop_atlas");
        hammer.setPosition(165 - hammer.getWidth() / 2, 48);

        Actor buyBtn = new BuyButton(item);
        buyBtn.setPosition(buildImage.getWidth() - buyBtn.getWidth() - 15, 15);

        // getTop() equals the backdrop height here because the backdrop is left at y 0.
        setSize(buildImage.getWidth(), buildImage.getTop());
        setOrigin(Align.center);
        addActor(buildImage);
        addActor(nameLabel);
        addActor(coinLbl);
        addActor(rocket);
        addActor(hyper);
        addActor(arrow);
        addActor(lightening);
        addActor(shuffle);
        addActor(dyna);
        addActor(hammer);
        addActor(buyBtn);

        if (showsPvp) {
            Actor ribbon = new AtlasImage("shop_atlas", "pvp_shop_corner");

            Group sixty = new Group();
            Actor lbl6 = MatchGame.createTextLabel(MatchGame.getDisplayText("pvp_shop_bundle_extra_text"), MatchGame.getText("pvp_shop_bundle_extra_text"), Color.valueOf("fbdb0e"), "shop_atlas");
            Actor lbl60 = MatchGame.createTextLabel(MatchGame.getDisplayText("pvp_shop_bundle_x5_text"), MatchGame.getText("pvp_shop_bundle_x5_text"), Color.valueOf("fbdb0e"), "shop_atlas");
            // The two lines overlap by 8 units: the group is as wide as the wider line, its height
            // is their sum minus 8, and lbl6 is stacked on lbl60.
            sixty.setSize(Math.max(lbl6.getWidth(), lbl60.getWidth()), lbl6.getHeight() + lbl60.getHeight() - 8);
            lbl60.setPosition(sixty.getWidth() / 2, 0, Align.bottom);
            lbl6.setPosition(sixty.getWidth() / 2, lbl60.getHeight() - 8, Align.bottom);
            sixty.addActor(lbl6);
            sixty.addActor(lbl60);
            // Rotates the text group 315 degrees about its origin, which stays at the bottom-left
            // because no origin is set.
            sixty.setRotation(315);

            // Anchored by its top-right corner to the card's top-right, 2 units above the top
            // edge; this depends on setSize above.
            ribbon.setPosition(getWidth(), getHeight() + 2, Align.topRight);
            sixty.setPosition(ribbon.getX(Align.center) - 14, ribbon.getY(Align.top) + 10, Align.topLeft);
            addActor(ribbon);
            addActor(sixty);
        } else {
            if (item.badgeKey != null) {
                Actor textCard = new BatchLabelCard(MatchGame.getDisplayText(item.badgeKey), MatchGame.getText(item.badgeKeyAlt));

                // badgeX and badgeY are fractions of the card size; e.g. 0.5 and 1 centre the
                // badge on the middle of the top edge.
                textCard.setPosition(getWidth() * item.badgeX, getHeight() * item.badgeY, Align.center);
                addActor(textCard);
            }
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}

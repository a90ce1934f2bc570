/*
 * Builds a coin package row: a container image, the coin amount label at x dp(93), and a
 * vertically centred buy button on the right. When the coupon event is active, the plain amount is
 * swapped for six times the coins, and the original amount is shown beside it on a line image.
 * Otherwise a corner badge shows how many percent more coins per price unit this package gives
 * than the beginner package.
 */
package app.shop.popup;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.race.event.DiscountCouponEventManager;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

public class CoinPackageCard extends ActionNode {
    public CoinPackageCard(ShopItem item) {
        Actor buildImage = new AtlasImage("shop_atlas", "coin_package_container");

        Actor coinLbl = MatchGame.createTextLabel("" + item.coins, MatchGame.getText("wooden_popup_shop_coin_amount"), Color.valueOf("a31215"), "shop_atlas");
        coinLbl.setX(StringUtils.dp(93));
        coinLbl.setY(buildImage.getHeight() / 2 - coinLbl.getHeight() / 2 + StringUtils.dp(0));
        Actor btn = new BuyButton(item);
        btn.setX(buildImage.getWidth() - btn.getWidth() - StringUtils.dp(10));
        btn.setY(buildImage.getHeight() / 2 - btn.getHeight() / 2 + StringUtils.dp(0));

        setSize(buildImage.getWidth(), buildImage.getHeight());
        setOrigin(Align.center);
        addActor(buildImage);
        addActor(coinLbl);
        addActor(btn);

        if (DiscountCouponEventManager.getInstance().isCouponActive()) {
            // The first label is already added, so it is taken out here; the replacement built for
            // the multiplied amount reuses the same x and vertical centring.
            coinLbl.remove();
            Actor actualAmount = MatchGame.createTextLabel("" + item.coins * 6, MatchGame.getText("wooden_popup_shop_coin_amount"), Color.valueOf("4e269d"), "shop_atlas");
            actualAmount.setX(StringUtils.dp(93));
            actualAmount.setY(buildImage.getHeight() / 2 - actualAmount.getHeight() / 2 + StringUtils.dp(0));
            addActor(actualAmount);

            Actor savedCoins = MatchGame.createTextLabel("" + item.coins, MatchGame.getText("pvp_shop_item_coins_amount_before_discount_coupon"), Color.valueOf("a31215"), "shop_atlas");
            Actor line = new AtlasImage("shop_atlas", "line_discount");
            // The line image starts 5 units right of the new amount, and the original amount is
            // centred on it.
            line.setPosition(actualAmount.getRight() + 5, actualAmount.getY() + 7);
            savedCoins.setPosition(line.getX(Align.center), line.getY(Align.center), Align.center);
            addActor(savedCoins);
            addActor(line);
        } else {
            Actor corner = new AtlasImage("shop_atlas", "shop_badge_more");

            // extra coins per price unit compared to the beginner package, in percent
            ShopItem beginnerItem = ShopCatalog.findItem("pvp.coins.beginner");
            ShopCatalog.refresh();
            Map<String, Integer> prices = ShopCatalog.prices;
            // Coins per price unit, with prices divided by 100 first. Both product ids need a
            // price entry, because a missing one unboxes null and throws.
            float coinsPerPrice = item.coins / (prices.get(item.productId) / 100F);
            float beginnerAmount = beginnerItem.coins;
            ShopCatalog.refresh();
            // Percentage gain over the beginner rate, rounded up. Example: 1000 coins at price 499
            // give 200.4 per unit, and 100 beginner coins at 99 give 101.01; 200.4 / 101.01 - 1 is
            // about 0.984, so 98.4 rounds up to 99. The beginner package itself yields 0.
            int morePercent = (int) Math.ceil((coinsPerPrice / (beginnerAmount / (prices.get("pvp.coins.beginner") / 100F)) - 1) * 100);

            Actor actualAmountPercentage = MatchGame.createTextLabel(MatchGame.format("pvp_shop_item_percentage_text_format", new Object[]{morePercent}), MatchGame.getText("pvp_shop_item_percentage_text_format"), ChestConstants.colorCream, "shop_atlas");
            Actor actualAmount = MatchGame.createTextLabel(MatchGame.getDisplayText("pvp_shop_item_more_text"), MatchGame.getText("pvp_shop_item_more_text"), ChestConstants.colorCream, "shop_atlas");
            Group sixty = new Group();
            sixty.addActor(actualAmount);
            sixty.addActor(actualAmountPercentage);
            // Two stacked lines that overlap by 15 units, with the percentage line above the
            // "more" text.
            sixty.setSize(Math.max(actualAmount.getWidth(), actualAmountPercentage.getWidth()), actualAmount.getHeight() + actualAmountPercentage.getHeight() - 15);
            actualAmount.setPosition(sixty.getWidth() / 2, 0, Align.bottom);
            actualAmountPercentage.setPosition(sixty.getWidth() / 2, actualAmountPercentage.getHeight() - 15, Align.bottom);

            // The badge hangs from the top edge, 20 units right of centre and 2 above the top, and
            // the text group is centred on it.
            corner.setPosition(buildImage.getWidth() / 2 + 20, buildImage.getHeight() + 2, Align.top);
            sixty.setPosition(corner.getX(Align.center), corner.getY(Align.center), Align.center);
            addActor(corner);
            addActor(sixty);
        }
    }
}

/*
 * Builds a price button for a shop item: a nine-patch background sized from the champion bundle's
 * price text, with the item's own price and currency centered on it. The label pair is laid out
 * twice. The first pass uses the champion price to fix the button width, and the second uses the
 * item price to position the text. As a result, buttons whose currency text matches share one
 * width. Clicking hands the item to a BuyRequestTask registered under a "buy(productId)" name.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.race.event.DiscountCouponEventManager;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui.MaskedGroup;
import app.profile.util.StringUtils;

public class BuyButton extends ActionNode {

    public BuyButton(final ShopItem shopItem) {
        StringBuilder buffer = new StringBuilder();
        // The catalog is refreshed before the lookup. Which champion id is looked up depends on
        // whether PvP is active.
        ShopCatalog.refresh();
        ShopItem champPack = ShopCatalog.findItem(BoosterUtil.isPvpActive()?"pvp.bundle.champion" :"bundle.champion");
        buffer.append(champPack.price).append("");

        MaskedGroup productIdLabel = MatchGame.createTextLabel(buffer.toString(), MatchGame.getText("shop_buy_btn_price"), BundlePanel.titleColor, "shop_atlas");

        buffer = new StringBuilder();
        buffer.append(shopItem.currency).append("");
        Actor currencyLabel = MatchGame.createTextLabel(buffer.toString(), MatchGame.getText("shop_buy_btn_currency"), BundlePanel.titleColor, "shop_atlas");

        productIdLabel.setX(0);
        productIdLabel.setY(0);

        // Currency sits 5 units right of the price, so currencyLabel.getRight() is the combined
        // width of both labels.
        currencyLabel.setX(productIdLabel.getRight() + 5);
        currencyLabel.setY(productIdLabel.getY());

        float btnWidth = currencyLabel.getRight() + 10;
        String btnName = "money_btn";

        // When PvP and a coupon are both active, a different patch is used and the width gets 20
        // extra units.
        if (BoosterUtil.isPvpActive() && DiscountCouponEventManager.getInstance().isCouponActive()) {
            btnWidth = currencyLabel.getRight() + 30;
            btnName = "pvp_shop_price_btn";
        }
        ActionNode moneyBtnBg = new ScaledButton(MatchThreeGame.findAtlasData("shop_atlas").createPatch(btnName), btnWidth, 0);


        // From here on the label shows the item's own price. layout() is called so that getRight
        // below reflects the new text width.
        productIdLabel.setText(shopItem.price);
        productIdLabel.layout();

        productIdLabel.setX(0);
        productIdLabel.setY(0);

        currencyLabel.setX(productIdLabel.getRight() + 5);
        currencyLabel.setY(productIdLabel.getY());

        float totalLabelWidth = currencyLabel.getRight();

        // Centers the price and currency as one block inside the background; a 200-wide background
        // and a 120-wide pair give targetX 40.
        float targetX = moneyBtnBg.getWidth() / 2 - totalLabelWidth / 2;
        float targetY = moneyBtnBg.getHeight() / 2 - productIdLabel.getHeight() / 2;


        productIdLabel.setPosition(targetX, targetY + StringUtils.dp(0));
        // Currency is repositioned after the price moves so the 5-unit gap is kept.
        currencyLabel.setPosition(productIdLabel.getRight() + 5, productIdLabel.getY());

        setSize(moneyBtnBg.getWidth(), moneyBtnBg.getHeight());

        addActor(moneyBtnBg);
        addActor(productIdLabel);
        addActor(currencyLabel);

        StringUtils.onClick(this, new StringBuilder().append("buy(").append(shopItem.productId).append(")").toString(), new BuyRequestTask(this, shopItem));
    }

    @Override
    public void draw(Batch arg0, float arg1) {
        super.draw(arg0, arg1);
    }
}

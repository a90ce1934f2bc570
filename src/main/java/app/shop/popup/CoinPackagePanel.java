/*
 * Builds a coin package row: a fixed container image, the coin amount as red text 93 dp from the
 * left, and a BuyButton 10 dp from the right edge, both vertically centered on the container. The
 * panel takes the container's size, and its origin is centered so scaling or rotation pivots on
 * the middle.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.offers.ShopItem;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import app.ui.MaskedGroup;
import app.profile.util.StringUtils;

public class CoinPackagePanel extends ActionNode {

    public CoinPackagePanel(ShopItem shopItem) {
        AtlasImage bg = new AtlasImage("shop_atlas", "coin_package_container");

        Color color = Color.valueOf("a31215");
        MaskedGroup label = MatchGame.createTextLabel("" + shopItem.coins,
                MatchGame.getText("wooden_popup_shop_coin_amount"), color, "shop_atlas");

        label.setX(StringUtils.dp(93));
        label.setY(bg.getHeight() / 2 - label.getHeight() / 2 + StringUtils.dp(0));


        BuyButton buyButton = new BuyButton(shopItem);
        buyButton.setX(bg.getWidth() - buyButton.getWidth() - StringUtils.dp(10));
        buyButton.setY(bg.getHeight() / 2 - buyButton.getHeight() / 2 + StringUtils.dp(0));

        setSize(bg.getWidth(), bg.getHeight());
        setOrigin(Align.center);
        addActor(bg);
        addActor(label);
        addActor(buyButton);
    }

}

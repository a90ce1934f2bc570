/*
 * Builds a fixed-layout bundle card from one ShopItem: an atlas background named by the item's
 * layout, a localized title, the coin amount, a remaining-time text and seven per-booster counts,
 * plus a BuyButton and an optional badge. Every child is created and positioned once in the
 * constructor at hard-coded coordinates, so the background art must match those slots. The
 * remaining-time text comes from getDuration. It reads the shared LivesManager state at
 * construction, and this panel does not refresh it afterward.
 */
package app.shop.popup;

import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.offers.ShopItem;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import app.ui.MaskedGroup;

public class BundlePanel extends ActionNode {

    /**
     * Shared text tint, also read by BuyButton for its price and currency labels, so changing it
     * recolors both.
     */
    public static Color titleColor = Color.valueOf("fff5da");

    public BundlePanel(ShopItem shopItem) {
        AtlasImage bg = new AtlasImage("shop_atlas", shopItem.layout);

        Actor titleText = MatchGame.createLabel(MatchGame
                .getDisplayText(shopItem.titleKey), MatchGame.getText("shop_bundle_name"));
        // Centered horizontally on the background, with its vertical center at y 204.
        titleText.setPosition(bg.getWidth() / 2 - titleText.getWidth() / 2, 204 - titleText.getHeight() / 2);

        String amountFont = MatchGame.getText("shop_bundle_count");

        Actor amountContainer = MatchGame.createTextLabel("" + shopItem.coins, amountFont, titleColor, "shop_atlas");
        amountContainer.setPosition(100 - amountContainer.getWidth() / 2, 150);

        String durationString = getDuration(shopItem.durationMillis);
        MaskedGroup durationContainer = MatchGame.createTextLabel(durationString, amountFont, titleColor, "shop_atlas");
        MatchGame.fitWidth(durationContainer, 50);
        // Centering uses the width after fitWidth has run with 50, so that call must stay before
        // setPosition.
        durationContainer.setPosition(76 - durationContainer.getWidth() / 2, 116);

        // Booster counts sit in two columns centered at x 76 and x 165, on rows at y 116, 82, 48
        // and 14. The left column starts one row lower because the duration text takes its top
        // slot at y 116.
        Actor rocketAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("ROCKET_ID"), amountFont, titleColor, "shop_atlas");
        rocketAmountContainer.setPosition(76 - rocketAmountContainer.getWidth() / 2, 82);

        Actor hyperDiscAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("HYPER_ID"), amountFont, titleColor, "shop_atlas");
        hyperDiscAmountContainer.setPosition(76 - hyperDiscAmountContainer.getWidth() / 2, 48);

        Actor twiceArrowAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("ARROW_ID"), amountFont, titleColor, "shop_atlas");
        twiceArrowAmountContainer.setPosition(76 - twiceArrowAmountContainer.getWidth() / 2, 14);

        Actor lighteningAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("LIGHTENING_ID"), amountFont, titleColor, "shop_atlas");
        lighteningAmountContainer.setPosition(165 - lighteningAmountContainer.getWidth() / 2, 116);

        Actor shuffleAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("SHUFFLE_ID"), amountFont, titleColor, "shop_atlas");
        shuffleAmountContainer.setPosition(165 - shuffleAmountContainer.getWidth() / 2, 82);

        Actor dynamiteAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("DYNAMITE_ID"), amountFont, titleColor, "shop_atlas");
        dynamiteAmountContainer.setPosition(165 - dynamiteAmountContainer.getWidth() / 2, 48);

        Actor hammerAmountContainer = MatchGame.createTextLabel("x" + shopItem.items.get("HAMMER_ID"), amountFont, titleColor, "shop_atlas");
        hammerAmountContainer.setPosition(165 - hammerAmountContainer.getWidth() / 2, 14);


        BuyButton buyButton = new BuyButton(shopItem);
        // Anchored 15 units in from the background's right and bottom edges.
        buyButton.setPosition(bg.getWidth() - buyButton.getWidth() - 15, 15);

        // bg.getTop() equals the background's height as long as the background stays at y 0.
        setSize(bg.getWidth(), bg.getTop());
        setOrigin(Align.center);
        // Add order is draw order: the background goes first so every label and the button render
        // above it.
        addActor(bg);
        addActor(titleText);
        addActor(durationContainer);
        addActor(amountContainer);
        addActor(rocketAmountContainer);
        addActor(hyperDiscAmountContainer);
        addActor(twiceArrowAmountContainer);
        addActor(lighteningAmountContainer);
        addActor(shuffleAmountContainer);
        addActor(dynamiteAmountContainer);
        addActor(hammerAmountContainer);
        addActor(buyButton);

        // The badge is added only when badgeKey is set. It is placed after setSize because
        // badgeX and badgeY are fractions of the final panel size.
        if (shopItem.badgeKey != null) {
            BatchLabelCard badge = new BatchLabelCard(MatchGame.getDisplayText(shopItem.badgeKey), MatchGame.getText(shopItem.badgeKeyAlt));
            badge.setPosition(this.getWidth() * shopItem.badgeX, this.getHeight() * shopItem.badgeY, Align.center);
            addActor(badge);
        }
    }

    // Whole hours left, or minutes when less than an hour remains; "Full" while the lives are infinite.
    private String getDuration(long millis) {
        // Unlimited lives override the passed duration entirely.
        if (LivesManager.getInstance().isUnlimited()) {
            return "Full";
        }
        long t = millis;

        // Integer division truncates: 5,400,000 ms gives 1 and the text "1h", dropping the
        // remaining 30 minutes.
        long hours = t / 3600000L;

        String hourString;
        if (hours > 0) {
            hourString = hours + "h";
        } else {
            // Only reached when hours is at most 0, so the subtraction removes nothing and this is
            // millis / 60000. For example, 2,700,000 ms gives "45m", and a negative input such as
            // -120000 gives hours 0 and "-2m".
            long minutes = (t - hours * 3600000L) / 60000L;
            hourString = minutes + "m";
        }

        return hourString;
    }
}

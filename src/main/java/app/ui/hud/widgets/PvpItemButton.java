/*
 * Makes one PvP boost button for an item id: a tab with the item's icon that shows either the
 * owned count in a circle or a coin price tag, depending on the wallet. The constructor builds and
 * lays out every image and label, then reset reads ItemWallet and toggles which of them are
 * visible. setItemVisible rebuilds that state and can additionally hide the count. A click runs a
 * BuyCoinsTask for the same id.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.profile.util.StringUtils;
import app.ui.pvp.panel.boost.BoostBase;

public class PvpItemButton extends BoostBase {
    public c.b.a.s.q.GameTextureAtlas atlas;
    public AtlasImage blueCoinTab;
    public Label costLabel;
    public Label countLabel;
    public AtlasImage icon;
    public String itemId;
    public AtlasImage redCircle;
    public AtlasImage redTab;
    public AtlasImage whiteCircle;
    public AtlasImage whiteTab;

    /**
     * Hammer costs 70 and shuffle 30; every other id, including arrow, rocket and unknown ones,
     * costs 130.
     */
    public static int costFor(String itemId) {
        if (itemId.equals("HAMMER_ID")) {
            return 70;
        }
        return itemId.equals("SHUFFLE_ID") ? 30 : 130;
    }

    public PvpItemButton(String itemId) {
        this.itemId = itemId;
        MatchGame game = MatchGame.instance;
        this.atlas = MatchThreeGame.findAtlasData("density_in_game_ui_atlas");

        this.whiteTab = new AtlasImage(this.atlas, "JR_pvp_white_tab");
        this.redTab = new AtlasImage(this.atlas, "JR_pvp_red_tab");

        String iconName;
        // Any unrecognised id, not only HAMMER_ID, gets the hammer icon.
        switch (this.itemId) {
            case "ARROW_ID":
                iconName = "JR_pvp_arrow";
                break;
            case "ROCKET_ID":
                iconName = "JR_pvp_rocket";
                break;
            case "SHUFFLE_ID":
                iconName = "JR_pvp_cube";
                break;
            default:
                iconName = "JR_pvp_hammer";
                break;
        }
        this.icon = new AtlasImage(this.atlas, iconName);

        this.whiteCircle = new AtlasImage(this.atlas, "JR_pvp_white_circle");
        this.redCircle = new AtlasImage(this.atlas, "JR_pvp_red_circle");
        this.blueCoinTab = new AtlasImage(this.atlas, "JR_pvp_blue_tab_with_coin");

        this.countLabel = MatchGame.createTextLabel("0", "bitmap_20", ChestConstants.colorDarkBrown, "BATCH_PVP_DRAW_LABEL");
        // The label shows the same price that costFor returns.
        this.costLabel = MatchGame.createTextLabel(String.valueOf(costFor(itemId)), "bitmap_20", Color.WHITE, "BATCH_PVP_DRAW_LABEL");

        // Align 1 centres the coin tab on the white tab's horizontal middle, 6 up from the bottom.
        this.blueCoinTab.setPosition(this.whiteTab.getWidth() / 2.0f, 6.0f, 1);
        // Align 2 is top, so the price label's top sits at 18 and it is centred 10 right of the
        // coin tab's centre.
        this.costLabel.setPosition(this.blueCoinTab.getX() + ((this.blueCoinTab.getWidth() + 20.0f) / 2.0f), 18.0f, 2);
        this.icon.setPosition(this.whiteTab.getWidth() / 2.0f, this.whiteTab.getHeight() / 2.0f, 1);
        // The count circle is centred near the bottom-right corner, 8 in from the right edge.
        this.whiteCircle.setPosition(this.whiteTab.getWidth() - 8.0f, 6.0f, 1);
        this.redCircle.setPosition(0.0f, this.whiteTab.getTop(), 1);

        // Add order is draw order: the tabs first, then the icon, circle, coin tab and the two
        // labels on top.
        addActor(this.whiteTab);
        addActor(this.redTab);
        addActor(this.icon);
        addActor(this.whiteCircle);
        addActor(this.blueCoinTab);
        addActor(this.countLabel);
        addActor(this.costLabel);

        // Size follows the white tab. reset must run after this and after the circle is
        // positioned, since it centres the count on the circle.
        setSize(this.whiteTab.getWidth(), this.whiteTab.getHeight());
        reset();

        StringUtils.onClick(this, new BuyCoinsTask(itemId));
    }

    @Override
    public void setItemVisible(boolean visible) {
        // reset restores the visibility for the current amount; hiding then clears only the circle
        // and the count, while the red tab and price keep reset's state.
        reset();
        if (!visible) {
            this.whiteCircle.setVisible(visible);
            this.countLabel.setVisible(visible);
        }
    }

    @Override
    public void reset() {
        int itemAmount = ItemWallet.getItemAmount(this.itemId);
        // A zero or negative amount counts as not owned.
        boolean owned = itemAmount > 0;
        boolean notOwned = !owned;
        // Owned items show their count; otherwise the coin price is shown.
        this.whiteTab.setVisible(owned);
        this.whiteCircle.setVisible(owned);
        this.redTab.setVisible(notOwned);
        this.blueCoinTab.setVisible(notOwned);
        this.costLabel.setVisible(notOwned);
        this.countLabel.setText(String.valueOf(itemAmount));
        this.countLabel.pack();
        this.countLabel.setVisible(owned);
        this.countLabel.setOrigin(1);
        // Scale is set back to 1 so that any scale left by an earlier reset is cleared before
        // GameServices.scaleToFit runs.
        this.countLabel.setScale(1.0f);
        GameServices.scaleToFit(this.countLabel, 28.0f);
        if (owned) {
            // getX(1) and getY(1) give the circle's centre, and the count is centred 1 right of
            // and 1 above it. When the item is not owned, the label is hidden and left where it
            // was.
            this.countLabel.setPosition(this.whiteCircle.getX(1) + 1.0f, this.whiteCircle.getY(1) + 1.0f, 1);
        }
    }
}

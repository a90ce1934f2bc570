/*
 * Builds the "more offers" shop button from a background, a plus icon and two masked labels. The
 * labels registered under offers_group are drawn after the button's children.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ShopOffersPopup extends ActionNode {
    public ShopOffersPopup() {
        Actor bg = new AtlasSprite(MatchGame.loadTextureRegionByKey("shop_atlas", "more_offers"));
        Actor plus = new AtlasSprite(MatchGame.loadTextureRegionByKey("shop_atlas", "plus_btn"));
        MaskedGroup offersLabel = MatchGame.createImageLabel("shop_more_offers", ChestConstants.colorRed, "offers_group");
        Actor plusLabel = MatchGame.createImageLabel("shop_more_offers_plus", ChestConstants.colorCream, "offers_group");

        offersLabel.setAlignment(1);

        setSize(bg.getWidth(), bg.getHeight());

        // The plus icon is centred at x 210 and vertically in the background. The plus label is
        // centred on the icon, and both labels sit 2 units above the middle.
        plus.setPosition(210, bg.getHeight() / 2, 1);
        offersLabel.setPosition(96, bg.getHeight() / 2 + 2, 1);
        plusLabel.setPosition(plus.getX(1), bg.getHeight() / 2 + 2, 1);

        addActor(bg);
        addActor(plus);
        addActor(offersLabel);
        addActor(plusLabel);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The static ordered flag is set only around this group draw and then reset to false, so
        // it does not carry over to other MaskedGroup draws.
        MaskedGroup.ordered = true;
        MaskedGroup.drawGroup(batch, "offers_group");
        MaskedGroup.ordered = false;
    }
}

/*
 * Builds a fixed-size badge: an atlas background sprite with a centred two-part text label over
 * it, sized to the background so the card can be placed by its centre.
 */
package app.shop.popup;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class BatchLabelCard extends ActionNode {
    public static final Color LABEL_COLOR = ChestConstants.colorCream;

    public BatchLabelCard(String title, String sub) {
        Actor back = new AtlasSprite(MatchGame.loadTextureRegionByKey("shop_atlas", "lbl_batch"));
        MaskedGroup childLbl = MatchGame.createTextLabel(title, sub, LABEL_COLOR, "shop_atlas");
        childLbl.setAlignment(Align.center);
        childLbl.layout();
        // layout() runs first so the label's size is final before centring it; the label sits 5
        // units above the sprite's centre.
        childLbl.setPosition(back.getX(Align.center), back.getY(Align.center) + 5, Align.center);
        setSize(back.getWidth(), back.getHeight());
        setOrigin(Align.center);
        addActor(back);
        addActor(childLbl);
    }
}

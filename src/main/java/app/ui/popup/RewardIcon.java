/*
 * Shows a goal icon from the in-game atlas with a check sign over its lower right corner.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;

public class RewardIcon extends ActionNode {
    public AtlasImage vSign = new AtlasImage("popups_atlas", "v_sign");
    public Image icon;

    public RewardIcon(String iconName, int index, float scale) {
        super();

        // Index -1 loads the plain region by name; any other value loads the numbered region.
        if (index == -1) {
            this.icon = new Image(MatchGame.loadTextureRegion("in_game_atlas").findRegion(iconName));
        } else {
            this.icon = new Image(MatchGame.loadTextureRegion("in_game_atlas").findRegion(iconName, index));
        }

        // Side is 50 times scale, e.g. 54.5 for 1.09; the sign sits 25 left of the icon's right
        // edge and 6 below its bottom.
        this.icon.setSize(50.0F * scale, 50.0F * scale);
        this.vSign.setPosition(this.icon.getRight() - 25.0F, -6.0F);
        this.addActor(this.icon);
        this.addActor(this.vSign);
    }
}

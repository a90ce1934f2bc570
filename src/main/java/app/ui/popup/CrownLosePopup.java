/*
 * Builds the crown-rush give-up panel. A crown_lose image sets the size, and three text widgets
 * are placed at fixed coordinates: a centred main text, then a last line split into a brown part
 * and a red crown part.
 */
package app.ui.popup;

import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;

public class CrownLosePopup extends AutoTransformGroup {
    public CrownLosePopup() {
        Actor lose = new AtlasImage("popups_atlas", "crown_lose");
        addActor(lose);
        ViewportGroup text = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_crown_rush_give_up"), MatchGame.getText("crown_lose_text"), ChestConstants.colorDarkBrown);
        text.setAlignment(1);

        // pack and then validate size the text to its content before it is positioned.
        text.pack();
        text.validate();

        Actor title = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_crown_rush_give_up_last_line"), MatchGame.getText("crown_lose_text"), ChestConstants.colorDarkBrown);
        Actor title2 = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_crown_rush_give_up_last_line_crown"), MatchGame.getText("crown_lose_text"), ChestConstants.colorRed);

        text.setPosition(15, 105);
        // Both parts of the last line share y 75. The red part at x 85 follows the brown part at x
        // 27, so its x depends on the width of the brown text.
        title2.setPosition(85, 75);
        title.setPosition(27, 75);

        setSize(lose.getWidth(), lose.getHeight());
        // The whole group is shifted 5 units right of where its parent places it.
        setPosition(5, 0);

        addActor(text);
        addActor(title2);
        addActor(title);
    }
}

/*
 * Locked-chest panel: a frame image with a title label, a "jewel_chest_reach" image label and a
 * level label placed at fixed points in frame coordinates; reset() refreshes the level text from
 * the saved jewel chest count.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.ChestConstants;
import app.chest.save.ChestSaveProcessor;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

public class JewelChestPanel extends ActionNode {
    public static final Color textColor = ChestConstants.colorDarkBrown;
    public Label levelLabel;

    public JewelChestPanel(int level) {
        // Children are drawn without this group's own transform, so scaling or rotating the panel
        // does not reach them.
        this.setTransform(false);

        Actor titleLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("jewel_chest_popup_title"), MatchGame.getText("chest_title"), ChestConstants.colorCream, "main");
        Actor remainingFrame = new AtlasImage("meta_atlas", "jewel_chest_cont");
        Actor reachLabel = MatchGame.createImageLabel("jewel_chest_reach", textColor, "main");
        levelLabel = MatchGame.createTextLabel(MatchGame.format("jewel_chest_level", level), MatchGame.getText("jewel_chest_level"), textColor, "main");

        reachLabel.setPosition(148, 44, Align.center);
        levelLabel.setPosition(150, 23, Align.center);
        titleLabel.setPosition(150, 66, Align.center);

        this.addActor(remainingFrame);
        this.addActor(reachLabel);
        this.addActor(levelLabel);
        // Added last, the title draws above the other children.
        this.addActor(titleLabel);

        // Size follows the frame image, which the fixed label positions sit within.
        this.setSize(remainingFrame.getWidth(), remainingFrame.getHeight());
    }

    @Override
    public void reset() {
        levelLabel.setText(MatchGame.format("jewel_chest_level", ChestSaveProcessor.getInstance().getJewelChestCount()));
        // Packing resizes the label to the new text before it is centred again at (150, 23).
        levelLabel.pack();
        levelLabel.setPosition(150, 23, Align.center);
    }
}

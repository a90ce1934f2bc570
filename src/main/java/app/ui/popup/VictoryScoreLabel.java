/*
 * Shows the level's target score as a text label centred horizontally on this node's origin.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.play.level.LevelState;
import app.ui.action.ActionNode;

public class VictoryScoreLabel extends ActionNode {
    public Label scoreLabelGroup;

    public VictoryScoreLabel() {
        super();

        int targetScoreValue = LevelState.INSTANCE.targetScore;
        this.scoreLabelGroup = MatchGame.createImageWidget(MatchGame.format("wooden_popup_victory_score", targetScoreValue), MatchGame.getText("wooden_popup_victory_score"), ChestConstants.colorDarkBrown);
        this.scoreLabelGroup.setAlignment(1);
        this.scoreLabelGroup.pack();
        // pack fixes the width first, so shifting by half of it centres the label on x = 0.
        this.scoreLabelGroup.setPosition(-this.scoreLabelGroup.getWidth() / 2.0F, 0.0F);
        this.addActor(this.scoreLabelGroup);
    }

    @Override
    public void finish() {
        // Detaches from the parent and drops the label reference, so this node is not reused after
        // finish.
        this.remove();
        this.scoreLabelGroup = null;
    }
}

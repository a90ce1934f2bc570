/*
 * Boost icon with a count badge and a label centered on the same point (68, 17). setCount rewrites
 * the label, and act enables transform only while the widget is scaled horizontally.
 */
package app.ui.pvp.panel.boost;

import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class BoostCountWidget extends ActionNode {
    /**
     * This starts at 0, so the constructor's "+" label already matches it and setCount(0) changes
     * nothing.
     */
    public int count;
    public String boostId;

    public Label countLabel;
    public AtlasImage countBadge;
    public AtlasImage idImage;

    public BoostCountWidget(String boostId) {
        this.boostId = boostId;
        setTransform(false);

        this.countBadge = new AtlasImage("density_in_game_ui_atlas", "boost_count_cont");

        this.idImage = new AtlasImage("density_in_game_ui_atlas", this.boostId);
        this.countBadge.setOrigin(Align.center);
        this.countBadge.setPosition(68.0f, 17.0f, Align.center);

        this.countLabel = MatchGame.createLabel("+", MatchGame.getText("boost_count"));
        this.countLabel.setAlignment(Align.center);
        this.countLabel.setPosition(68.0f, 17.0f, Align.center);

        addActor(this.idImage);
        addActor(this.countBadge);
        addActor(this.countLabel);

        // The width reaches the rightmost of icon and badge, and the height spans from the badge
        // bottom to the icon top, so a badge hanging below the icon enlarges the bounds.
        setSize(Math.max(this.idImage.getRight(), this.countBadge.getRight()), this.idImage.getTop() - this.countBadge.getY());
    }

    @Override
    public void act(float delta) {
        // Transform only while scaled, to keep batching cheap otherwise
        if (getScaleX() != 1.0f) {
            setTransform(true);
        } else {
            setTransform(false);
        }
        super.act(delta);
    }

    public void setCount(int i) {
        // A repeated value returns early, so no repack happens.
        if (i != this.count) {
            this.count = i;
            // Zero shows "+" instead of a number; for example, 3 becomes "3".
            if (i == 0) {
                this.countLabel.setText("+");
                // The new text can change the label width, so the label is packed and centered
                // again on (68, 17) to stay on the badge.
                this.countLabel.pack();
                this.countLabel.setAlignment(Align.center);
                this.countLabel.setPosition(68.0f, 17.0f, Align.center);
                return;
            }

            this.countLabel.setText("" + this.count);
            this.countLabel.pack();
            this.countLabel.setAlignment(Align.center);
            this.countLabel.setPosition(68.0f, 17.0f, Align.center);
        }
    }
}

/*
 * Builds one line of the out-of-moves offer text from a purchase record: "add", a red count,
 * "moves", and, when there is more than one entry, "+" and a red boost word. Words run left to
 * right with 10 dp gaps. The width is set to the right edge of the last word.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.MatchGame;
import app.offers.PurchaseRecord;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.Color;

public class OutOfMovesLabel extends ActionNode {
    public PurchaseRecord model;

    public OutOfMovesLabel(PurchaseRecord model) {
        this.model = model;
        // Each call to reset adds a fresh set of label actors without removing those already
        // present.
        reset();
    }

    @Override
    public void reset() {

        // Two or more entries select the big font key; one or none select the small one.
        String dynamicLabel = this.model
                .entries.size() >= 2 ?
                MatchGame.getText("out_of_moves_offer_big") :
                MatchGame.getText("out_of_moves_offer_small");

        Actor addLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_out_of_moves_add"), dynamicLabel, Color.valueOf("6a3221"));
        addActor(addLabel);

        // Each word starts 10 dp after the right edge of the previous word.
        float leftX = addLabel.getRight() + StringUtils.dp(10.0f);
        // The count shown is always the literal 5, not a value read from the model.
        Actor countLabel = MatchGame.createImageWidget("5", dynamicLabel, Color.valueOf("ae2b2b"));
        countLabel.setX(leftX);
        addActor(countLabel);
        leftX = countLabel.getRight() + StringUtils.dp(10.0f);
        Actor movesLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_out_of_moves_moves"), dynamicLabel, Color.valueOf("6a3221"));
        movesLabel.setX(leftX);
        addActor(movesLabel);

        setWidth(movesLabel.getRight());

        if (model.entries.size() > 1) {
            leftX = movesLabel.getRight() + StringUtils.dp(10.0f);
            Actor plusLabel = MatchGame.createImageWidget("+", dynamicLabel, Color.valueOf("6a3221"));
            plusLabel.setX(leftX);
            addActor(plusLabel);

            leftX = plusLabel.getRight() + StringUtils.dp(10.0f);

            // Exactly two entries give the singular boost text; three or more give the plural.
            Actor boostLabel = model.entries.size() == 2 ? MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_out_of_moves_boost"), dynamicLabel, Color.valueOf("ae2b2b")) :
                    MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_out_of_moves_boosts"), dynamicLabel, Color.valueOf("ae2b2b"));

            boostLabel.setX(leftX);
            addActor(boostLabel);

            setWidth(boostLabel.getRight());
        }
    }
}

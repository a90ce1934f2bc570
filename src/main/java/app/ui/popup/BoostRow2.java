/*
 * Lays out three booster popups for dynamite, lightning and hyper side by side in one row that is
 * not transformed. The row is sized to fit them, and reset and activate are forwarded to all
 * three.
 */
package app.ui.popup;

import app.game2.AdGate;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;

public class BoostRow2 extends ActionNode {
    public BoosterPopup dynamiteBoost;
    public BoosterPopup lightningBoost;
    public BoosterPopup hyperBoost;

    public BoostRow2() {
        setTransform(false);
        BoosterPopup boost = new BoosterPopup("DYNAMITE_ID", AdGate.active);
        dynamiteBoost = boost;
        boost.setOrigin(1);
        dynamiteBoost.setScale(0.9f);
        float start = StringUtils.dp(0);
        dynamiteBoost.setPosition(start, start);
        addActor(dynamiteBoost);

        // Each next x is the previous x plus the previous popup's unscaled width plus a 9 dp gap.
        // Because getWidth ignores the 0.9 scale around the centre, the popups look a little
        // further apart than 9 dp.
        float width = dynamiteBoost.getWidth() + StringUtils.dp(9.0f) + 0.0f;
        BoosterPopup boost2 = new BoosterPopup("LIGHTENING_ID");
        lightningBoost = boost2;
        boost2.setOrigin(1);
        lightningBoost.setScale(0.9f);
        StringUtils.setActorY(lightningBoost, 0.0f);
        lightningBoost.setX(width);
        addActor(lightningBoost);
        float width2 = width + lightningBoost.getWidth() + StringUtils.dp(9.0f);
        BoosterPopup boost3 = new BoosterPopup("HYPER_ID");
        hyperBoost = boost3;
        boost3.setOrigin(1);
        hyperBoost.setScale(0.9f);
        StringUtils.setActorY(hyperBoost, 0.0f);
        hyperBoost.setX(width2);
        addActor(hyperBoost);
        // The row's size comes from the last popup's right and top edges. All three sit at y 0, so
        // the height is that popup's unscaled height.
        setSize(hyperBoost.getRight(), hyperBoost.getTop());
    }

    @Override
    public void reset() {
        dynamiteBoost.reset();
        lightningBoost.reset();
        hyperBoost.reset();
    }

    /**
     * The popups are dismissed in lightning, hyper, dynamite order, which differs from the order
     * they were built in.
     */
    public void activate() {
        lightningBoost.onDismiss();
        hyperBoost.onDismiss();
        dynamiteBoost.onDismiss();
    }
}

/*
 * Lays out an offer with a BoostRow for the purchase record above an OutOfMovesLabel. The narrower
 * of the two is centred on the wider, and the group is sized to fit both.
 */
package app.ui.popup;

import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.offers.PurchaseRecord;
import app.profile.util.StringUtils;

public abstract class OfferLayout extends AutoTransformGroup {
    public PurchaseRecord model;


    public OfferLayout(PurchaseRecord model) {
        this.model = model;
        Actor mainRaw = new BoostRow(model);
        // This cast requires the instance to be a DefaultOfferLayout; otherwise construction
        // throws ClassCastException.
        OfferLayout offerLayout = (DefaultOfferLayout) this;
        Actor label = new OutOfMovesLabel(offerLayout.model);

        mainRaw.setY(StringUtils.dp(70.0f));
        label.setY(StringUtils.dp(10.0f));
        // The height reaches the row's top, which is 70 dp plus the row height. The label at 10 dp
        // sits inside it, below the row.
        setHeight(mainRaw.getTop());

        if (mainRaw.getWidth() > label.getWidth()) {
            label.setX(mainRaw.getWidth() / 2.0f - label.getWidth() / 2.0f);
            setWidth(mainRaw.getRight());
        } else {
            mainRaw.setX(label.getWidth() / 2.0f - mainRaw.getWidth() / 2.0f);
            setWidth(label.getRight());
        }

        addActor(mainRaw);
        addActor(label);
    }
}

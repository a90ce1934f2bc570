/*
 * Builds a badge for one booster that ignores touches. It has a background sprite, the booster's
 * icon centred on it and an "x<amount>" label near the lower right, and the icon region is picked
 * from the booster id.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;

public class ClearBoostPopup extends ActionNode {
    public ClearBoostPopup(String boosterId, int amount) {
        setTransform(false);
        setTouchable(Touchable.disabled);

        Actor bg = new AtlasSprite("popups_atlas", "lv_clear_boost_continue_cont");

        // An id that matches no case leaves regionName null, and that null is passed to
        // AtlasSprite below as it is.
        String regionName = null;
        switch (boosterId) {
            case "HAMMER_ID":
                regionName = "lv_clear_boost_hammer";
                break;
            case "ARROW_ID":
                regionName = "lv_clear_boost_arrow";
                break;
            case "DYNAMITE_ID":
                regionName = "lv_clear_boost_dynamite";
                break;
            case "LIGHTENING_ID":
                regionName = "lv_clear_boost_lightening";
                break;
            case "SHUFFLE_ID":
                regionName = "lv_clear_boost_shuffle";
                break;
            case "HYPER_ID":
                regionName = "lv_clear_boost_diamond";
                break;
            case "ROCKET_ID":
                regionName = "lv_clear_boost_rocket";
                break;
        }

        Actor boost = new AtlasSprite("popups_atlas", regionName);

        Actor count = MatchGame.createTextLabel("x" + amount, MatchGame.getText("clear_level_offer_elem_amount"), ChestConstants.colorDarkBrown, "PopupAbs");

        // Align 1 is centre, so the icon's centre lands on the background's centre; a 120 by 80
        // background puts it at (60, 40).
        boost.setPosition(bg.getWidth() / 2, bg.getHeight() / 2, 1);
        // The count label's left edge starts 12 units before the background's right edge, at y 0.
        count.setPosition(bg.getWidth() - 12, 0);

        // The group takes the background's size. Children are added back to front, so the count
        // draws over the icon and the icon over the background.
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);
        addActor(boost);
        addActor(count);
    }
}

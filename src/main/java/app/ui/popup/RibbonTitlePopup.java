/*
 * A turquoise ribbon image with the race-win title centred horizontally and its bottom 44 units
 * up. The group matches the ribbon's size and has its origin at the centre.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RibbonTitlePopup extends Group {
    public RibbonTitlePopup() {
        Actor bg = new AtlasImage("contests_atlas", "ribbon_turquoise");
        Actor title = MatchGame.createWidget("race_win_popup_title");

        title.setPosition(bg.getWidth() / 2, 44, 4);

        addActor(bg);
        addActor(title);

        setSize(bg.getWidth(), bg.getTop());
        setOrigin(1);
    }

}

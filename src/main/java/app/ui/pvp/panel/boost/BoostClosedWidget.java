/*
 * Placeholder for a locked boost: one atlas image, sized to it, whose listeners are replaced by a
 * single VibrateListener(18).
 */
package app.ui.pvp.panel.boost;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import app.ui.listeners.VibrateListener;

public class BoostClosedWidget extends ActionNode {
    public BoostClosedWidget() {

        setTransform(false);
        Actor image = new AtlasImage("density_in_game_ui_atlas", "boost_closed");
        addActor(image);

        clearListeners();
        addListener(new VibrateListener(18));
        setSize(image.getWidth(), image.getHeight());
    }
}

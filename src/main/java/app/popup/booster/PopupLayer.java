package app.popup.booster;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Root layer actor that popups are added to.
 */
public class PopupLayer extends Group {
}

/*
 * Ad button using the "crown_btn" image from meta_atlas; its action is the shared
 * LevelStartAction.
 */
package app.ui.chest2;

import app.ui.hud.widgets.AdButton;

public class CrownButton extends AdButton {
    public CrownButton() {
        super("meta_atlas", "crown_btn", LevelStartAction.INSTANCE);
    }
}

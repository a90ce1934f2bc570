/*
 * Ad button showing "settings_btn" that runs EnsureHomeScreenTask.INSTANCE.
 */
package app.ui.chest2;

import app.ui.hud.widgets.AdButton;

public class SettingsButton extends AdButton {
    public SettingsButton() {
        super("meta_atlas", "settings_btn", EnsureHomeScreenTask.INSTANCE);
    }
}

/*
 * Ad button showing "home_btn" whose taps go through TapRateLimiter.INSTANCE.
 */
package app.ui.chest2;

import app.ui.hud.widgets.AdButton;

public class HomeButton extends AdButton {
    public static int homeCount;
    public static long lastOpenTime;

    public HomeButton() {
        super("meta_atlas", "home_btn", TapRateLimiter.INSTANCE);
    }
}

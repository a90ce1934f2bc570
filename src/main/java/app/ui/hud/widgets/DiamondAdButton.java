/*
 * The diamond ad reward image; clicking it runs an AdRewardRunnable bound to this button.
 */
package app.ui.hud.widgets;

import app.profile.util.StringUtils;


public class DiamondAdButton extends AtlasImage {
    public DiamondAdButton() {
        super("density_in_game_ui_atlas", "diamond_ads_reward");
        StringUtils.onClick(this, new AdRewardRunnable(this));
    }
}

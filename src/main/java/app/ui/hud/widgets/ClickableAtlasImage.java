package app.ui.hud.widgets;

import app.profile.util.StringUtils;


/**
 * AtlasSprite that runs onClick when clicked, such as the pause button.
 */
public class ClickableAtlasImage extends AtlasSprite {
    public ClickableAtlasImage(String atlasName, String regionName, Runnable onClick) {
        super(atlasName, regionName);
        StringUtils.onClick(this, onClick);
    }
}

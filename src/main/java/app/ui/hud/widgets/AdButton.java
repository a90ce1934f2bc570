/*
 * An image of one atlas region, found by atlas name, with the given Runnable passed to
 * StringUtils.onClick.
 */
package app.ui.hud.widgets;

import app.profile.util.StringUtils;

import app.game.MatchThreeGame;

public class AdButton extends AtlasImage {
    public AdButton(String atlasName, String regionName, Runnable onClick) {
        super(MatchThreeGame.findAtlasData(atlasName), regionName);

        StringUtils.onClick(this, onClick);
    }
}

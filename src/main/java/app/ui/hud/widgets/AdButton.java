package app.ui.hud.widgets;

import app.game.MatchThreeGame;
import app.profile.ui.StringUtils;

/**
 * Image from a named atlas that runs onClick when clicked.
 */
public class AdButton extends AtlasImage {
    public AdButton(String atlasName, String regionName, Runnable onClick) {
        super(MatchThreeGame.findAtlasData(atlasName), regionName);

        StringUtils.bindClick(this, onClick);
    }
}

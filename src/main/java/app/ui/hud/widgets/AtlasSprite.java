package app.ui.hud.widgets;

import app.chest.save.AssetLoader;
import app.game.MatchThreeGame;

/**
 * Uses AssetLoader's shared UI scale rather than a per-atlas factor.
 */
public class AtlasSprite extends RateConfig {
    public AtlasSprite(String atlasName, String regionName) {
        super(MatchThreeGame.findAtlasData(atlasName), regionName, AssetLoader.getUiScale(), -1);
    }

    public AtlasSprite(c.b.a.s.q.v region) {
        super(region, AssetLoader.getUiScale());
    }
}

package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;

/**
 * Drawn at 1 / U() of the atlas. For example, a U() of 2 gives scale 0.5.
 */
public class AtlasImage extends RateConfig {
    public AtlasImage(String atlasName, c.b.a.s.q.v region) {
        super(region, 1.0F / MatchThreeGame.findAtlasData(atlasName).U());
    }

    public AtlasImage(String atlasName, c.b.a.w.a.t.h_2 drawable) {
        super(drawable, 1.0F / MatchThreeGame.findAtlasData(atlasName).U());
    }

    public AtlasImage(c.b.a.s.q.z atlas, String regionName) {
        super(atlas.d(regionName), 1.0F / atlas.U());
    }

    public AtlasImage(String atlasName, String regionName) {
        this(MatchGame.loadTextureRegion(atlasName), regionName);
    }
}

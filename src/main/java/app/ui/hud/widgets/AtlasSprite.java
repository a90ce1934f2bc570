/*
 * A ScaledRegionActor drawn at AssetLoader's UI scale, built either from a region named inside an
 * atlas or from a texture region passed in directly.
 */
package app.ui.hud.widgets;

import app.chest.save.AssetLoader;
import app.game.MatchThreeGame;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AtlasSprite extends ScaledRegionActor {
    public AtlasSprite(String atlasName, String regionName) {
        super(MatchThreeGame.findAtlasData(atlasName), regionName, AssetLoader.getUiScale(), -1);
    }

    public AtlasSprite(TextureRegion region) {
        super(region, AssetLoader.getUiScale());
    }
}

/*
 * Image actor whose constructors resolve a region or drawable from an atlas or atlas name and hand
 * it to ScaledRegionActor together with a display scale.
 */
package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Drawn at 1 / getScale() of the atlas. For example, a scale of 2 gives scale 0.5. The indexed form draws
 * at scale 1.
 */
public class AtlasImage extends ScaledRegionActor {

  public AtlasImage(GameTextureAtlas atlas, String name, int index) {
    super(atlas, name, 1f, index);
  }

  /**
   * The atlas is looked up by name only to read its scale; the region itself comes from the
   * caller.
   */
  public AtlasImage(String atlasName, TextureRegion region) {
    super(region, 1.0F / MatchThreeGame.findAtlasData(atlasName).getScale());
  }

  public AtlasImage(String atlasName, Drawable drawable) {
    super(drawable, 1.0F / MatchThreeGame.findAtlasData(atlasName).getScale());
  }

  public AtlasImage(GameTextureAtlas atlas, String regionName) {
    super(atlas.findRegion(regionName), 1.0F / atlas.getScale());
  }

  /**
   * Resolves the atlas by name through MatchGame, then delegates to the atlas-and-region-name
   * constructor, which applies the inverse scale.
   */
  public AtlasImage(String atlasName, String regionName) {
    this(MatchGame.loadTextureRegion(atlasName), regionName);
  }
}

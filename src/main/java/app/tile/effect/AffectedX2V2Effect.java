/*
 * Sprite effect that draws the atlas region named affected_x2_v2 plus the current scale suffix.
 */
package app.tile.effect;

import app.game.AssetNames;
import app.sound.playback.GameResetter;

public class AffectedX2V2Effect extends SpriteEffect {
    public void loadAssets() {

        setRegion(
                GameResetter.primaryAtlas.findRegion("affected_x2_v2" + AssetNames.getScaleSuffix()));
    }
}

/*
 * Sprite effect that draws the atlas region named affected plus the current scale suffix.
 */
package app.tile.effect;

import app.game.AssetNames;
import app.sound.playback.GameResetter;

public class AffectedEffect extends SpriteEffect {
    public void loadAssets() {

        setRegion(
                GameResetter.primaryAtlas.findRegion("affected" + AssetNames.getScaleSuffix()));
    }
}

/*
 * Sprite effect that draws the atlas region named object1 plus the current scale suffix.
 */
package app.tile.effect;

import app.game.AssetNames;
import app.sound.playback.GameResetter;

public class Object1Effect extends SpriteEffect {
    public void loadAssets() {
        setRegion(
                GameResetter.primaryAtlas.findRegion("object1" + AssetNames.getScaleSuffix()));
    }
}

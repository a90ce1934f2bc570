/*
 * Sprite effect that draws the fusion region, prefixed by GemTextures.namePrefix, at the atlas
 * index of the tile's color.
 */
package app.tile.effect;

import app.game.board.effect.GemTextures;
import app.sound.playback.GameResetter;

public class FusionEffect extends SpriteEffect {
    public void loadAssets() {
        setRegion(GameResetter.primaryAtlas
                .findRegion(GemTextures.namePrefix + "fusion", tile.color));
    }
}

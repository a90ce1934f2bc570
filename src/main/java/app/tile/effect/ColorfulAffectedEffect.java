/*
 * Sprite effect that draws the affected_colorful region with the scale suffix, taking the atlas
 * index equal to the tile's color.
 */
package app.tile.effect;

import app.game.AssetNames;
import app.sound.playback.GameResetter;

public class ColorfulAffectedEffect extends SpriteEffect {
    public void loadAssets() {

        setRegion(GameResetter.primaryAtlas
                .findRegion("affected_colorful" + AssetNames.getScaleSuffix(), tile.color));
    }
}

/*
 * Pulse effect whose two rotating layers use the fx1 and fx2 atlas regions, drawn under the
 * default gem frame.
 */
package app.tile.effect;

import app.game.board.effect.GemTextures;
import app.sound.playback.GameResetter;

public class DualFxEffect extends PulseEffect {
    public void loadAssets() {
        leftRegion = GameResetter.primaryAtlas
                .findRegion("fx1");

        rightRegion = GameResetter.primaryAtlas
                .findRegion("fx2");
        mainRegion = GemTextures.gemFrameDefault;
    }
}

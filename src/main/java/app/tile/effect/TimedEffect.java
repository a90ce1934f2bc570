/*
 * Layered tile effect: loadAssets sets the base region to the gem frame for the tile's colour and
 * fetches the scale-suffixed "time" atlas region, which draw then puts over a full cell after the
 * layered drawing.
 */
package app.tile.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.AssetNames;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import app.sound.playback.GameResetter;

public class TimedEffect extends LayeredEffect {
    public TextureRegion sprite;

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        drawRegion(batch, sprite, 0, 0, GameConstants.cellSize, GameConstants.cellSize);
    }

    @Override
    public void loadAssets() {
        setRegion(GemTextures.getGemFrame(tile.color));
        sprite = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("time"));
    }
}

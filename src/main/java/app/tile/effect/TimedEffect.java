package app.tile.effect;

import app.game.AssetNames;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import app.sound.playback.GameResetter;
import app.atlas.b_2;
import app.atlas.v;

public class TimedEffect extends LayeredEffect {
    public v sprite;

    @Override
    public void draw(b_2 batch) {
        // The base layer is drawn first, so the time sprite sits over it.
        super.draw(batch);
        // The sprite covers one whole cell from the cell's origin.
        drawRegion(batch, sprite, 0, 0, GameConstants.cellSize, GameConstants.cellSize);
    }

    @Override
    public void loadAssets() {
        setRegion(GemTextures.getGemFrame(tile.color));
        // Looked up by its scale-suffixed name from the primary atlas.
        sprite = GameResetter.primaryAtlas.d(AssetNames.withScaleSuffix("time"));
    }
}

/*
 * Base sprite drawer that draws one region over the tile, centered horizontally in the cell and
 * cropped vertically while the tile is still scaling in. setRegion needs tile to be set, because
 * it reads the tile's size.
 */
package app.tile.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SpriteEffect extends EffectBase {
    float regionWidth, regionHeight;
    float offsetY, offsetX;
    TextureRegion region;

    @Override
    public void draw(Batch batch) {
        // The offsets computed in setRegion are overwritten here, so only the horizontal centering
        // within the cell takes effect.
        offsetX = (GameConstants.cellSize - tile.getWidth()) / 2.0f;
        offsetY = 0;
        if (region == null) {
            // With no region set, draw prints a message and draws nothing.
            System.out.println("stop");
            return;
        }
        float w1 = region.getV();
        float w2 = region.getV2();
        // When scaleDone is set, the full region is drawn. Otherwise scale is the visible
        // fraction: 0.5 draws half the height with V moved halfway toward V2, so the image is
        // cropped, not squashed.
        if (tile.scaleDone) {
            drawRegion(batch, region,
                    offsetX,
                    offsetY,
                    tile.getWidth(),
                    tile.getHeight());
        } else {
            // crop the region to the visible part of the tile
            region.setV((w1 - w2) * tile.scale + w2);
            drawRegion(batch, region,
                    offsetX,
                    offsetY,
                    tile.getWidth(),
                    tile.getHeight() * tile.scale);

            // V is restored so the region is whole again for the next draw.
            region.setV(w1);
        }
    }

    public void loadAssets() {
        TextureRegion f = GemTextures.getGemFrame(tile.color);
        setRegion(f);
    }

    /**
     * Stores the region and derives offsets that center it on the tile.
     */
    public final void setRegion(TextureRegion r) {
        region = r;
        regionWidth = r.getRegionWidth();
        regionHeight = r.getRegionHeight();
        offsetX = (tile.getWidth() - regionWidth) / 2.0f;
        offsetY = (tile.getHeight() - regionHeight) / 2.0f;
    }
    @Override
    public void reset() {
        // skip super
        tile = null;
        region = null;
    }
}

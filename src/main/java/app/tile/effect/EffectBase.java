/*
 * Poolable base for tile drawers. Each drawer holds a gem, fetches its regions in loadAssets and
 * draws them in draw. drawRegion places a region relative to the gem through DrawHelper, and reset
 * drops the gem.
 */
package app.tile.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.board.effect.Gem;
import app.network2.DrawHelper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool.Poolable;

public abstract class EffectBase implements Poolable {
    public Gem tile;
    public abstract void draw(Batch batch);
    public abstract void loadAssets();
    public void drawRegion(Batch batch, TextureRegion region, float x, float y, float w, float h) {
        DrawHelper.drawActor(batch, tile, region, x, y, w, h);
    }

    @Override
    public void reset() {
        tile = null;
    }
}

/*
 * Sprite effect that draws the gem frame, then the shared frame animation in a 70 by 60 box
 * shifted 5 to the left, scaled from a 60-pixel cell. For gemType 3, the frame is drawn straight
 * to the batch only while the tile is visible, using the tile's alpha and turned 90 degrees more
 * than the tile.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import app.network2.DrawHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.LinkedList;

public class WaveEffect extends SpriteEffect {
	Animation animation;
	float time;
	public void draw(Batch batch) {
		super.draw(batch);
		float r1 = GameConstants.cellSize / 60.0f;
		time += Gdx.graphics.getDeltaTime();
		if (tile.gemType == 3) {
			TextureRegion t = (TextureRegion) animation.getKeyFrame(time);
			float x = -5 * r1;
			float y = 0 * r1;
			float width = 70 * r1;
			float height = 60 * r1;
			LinkedList<Float> values = DrawHelper.floatPool;
			// drawn turned by 90 degrees around the tile's origin
			if (tile.isVisible()) {
				float packedColor = batch.getPackedColor();
				// Only the alpha of the batch color is overwritten, and the packed color saved
				// above restores it after the draw.
				batch.getColor().a = tile.getColor().a;
				// The origin is shifted by the same offset, so the rotation turns about the tile's
				// own origin.
				batch.draw(t, tile.getX() + x, tile.getY() + y, tile.getOriginX() - x, tile.getOriginY() - y,
						width, height, tile.getScaleX(), tile.getScaleY(), tile.getRotation() + 90);
				batch.setPackedColor(packedColor);
			}

		} else {

			TextureRegion t = (TextureRegion) animation.getKeyFrame(time);
			drawRegion(batch, t, -5 * r1, 0, 70 * r1, 60 * r1);
		}
	}

	public void loadAssets() {
		TextureRegion f = GemTextures.getGemFrame(tile.color);
		setRegion(f);
		animation = GemTextures.frameTexture;
	}
	public void reset() {
		super.reset();
		animation = null;
		time = 0;
	}
}

/*
 * Sprite effect that draws the gem frame for the tile's color, then plays the shared glow
 * animation over it on the effect's own clock.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SpinEffect extends SpriteEffect {
	Animation animation;
	float time;
	public SpinEffect() {
	}
	public void draw(Batch batch) {
		super.draw(batch);
		time += Gdx.graphics.getDeltaTime();
		TextureRegion t = (TextureRegion) animation.getKeyFrame(time);
		// r1 turns the 60-pixel reference into the current cell size, so the overlay covers one
		// full cell.
		float r1 = GameConstants.cellSize / 60.0f;
		float width = 60 * r1;
		float height = 60 * r1;
		drawRegion(batch, t, 0, 0, width, height);
	}

	public void loadAssets() {
		TextureRegion f = GemTextures.getGemFrame(tile.color);
		setRegion(f);

		animation = GemTextures.glowTexture;
	}
	public void reset() {
		super.reset();
		animation = null;
		time = 0;
	}
}

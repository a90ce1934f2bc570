/*
 * Layered sprite effect that draws the gem frame for the tile's color. Over it goes a cracker
 * overlay that grows with the tile's scaled height, and above 33 pixels an animated shadow frame
 * is added.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.board.effect.GemTextures;
import app.sound.playback.GameResetter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;

public class CrackerEffect extends LayeredEffect {
	TextureRegion region2;
	Animation animation;
	float time;
	public void draw(Batch batch) {
		super.draw(batch);
		time += Gdx.graphics.getDeltaTime();
		float height = tile.getHeight() * tile.scale;
		if (height > 10) {
			float s1 = region2.getV();
			float s2 = region2.getV2();
			// Across heights 10 to 43, r1 goes from 0 to 1. For example, height 26.5 gives r1 0.5,
			// which moves V halfway from V2 and keeps only the half of the overlay next to V2.
			float r1 = (height - 10) / 33.0f;
			r1 = Math.min(r1, 1);
			float frameScale = (s1 - s2) * r1 + s2;
			region2.setV(frameScale);
			float clipped = height - 10;
			clipped = Math.min(clipped, 33);
			drawRegion(batch, region2, 7, 10, 44, clipped);
			// V is restored so that later draws of the same region see its full extent.
			region2.setV(s1);
		}
		// The shadow frame runs on this effect's own clock, which is advanced every draw.
		if (height > 33 ) {
			drawRegion(batch, (TextureRegion) animation.getKeyFrame(time), 1, 26, 15, 15);
		}

	}

	public void loadAssets() {
		setRegion(GemTextures.getGemFrame(tile.color));
		region2 = GameResetter.primaryAtlas.findRegion("cracker");
		animation = GemTextures.shadowTexture;
	}
	public void reset() {
		super.reset();
		region2 = null;
		animation = null;
		time = 0;
	}
}

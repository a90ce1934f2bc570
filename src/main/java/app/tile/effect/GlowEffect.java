/*
 * Sprite effect that draws a coral frame picked from the tile's state, then the bubble-explode
 * frame stretched over it. loadAssets needs tile.behavior to be a TileState. State 1 picks coral
 * frames 0 to 6 by variant, and any other variant or state uses the single frame. Once shown is
 * cleared, each draw adds the frame time to fade and widens the overlay, until fade passes 0.1 and
 * only the base sprite remains.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.board.effect.GemTextures;
import app.network2.DrawHelper;
import app.tile.anim.TileState;
import com.badlogic.gdx.graphics.g2d.Batch;

public class GlowEffect extends SpriteEffect {
	public boolean shown = true;
	public void draw(Batch batch) {
		super.draw(batch);
		if (shown || fade <= 0.1f) {
			if (!shown ) {
				fade += Gdx.graphics.getDeltaTime();
				// For example, fade 0.05 gives offsetA 1 and offsetB 0.5, so the overlay grows by
				// 2.5 in width and 1.5 in height.
				offsetA = 20 * fade;
				offsetB = 10 * fade;
			}
			if (!GemTextures.loaded) {
				GemTextures.load();
			}

			TextureRegion r = GemTextures.bubbleExplodeFrames;
			DrawHelper.drawActor(batch, tile, r, offsetX - offsetA - offsetB / 2, offsetB / 2 - offsetA, tile.getWidth() + 2 * offsetA  + offsetB, tile.getHeight() + 2 * offsetA - offsetB);
		}
	}
	public float fade = 0;
	public void loadAssets() {
		TileState tileState = (TileState) tile.behavior;
		if (tileState.state == 1) {
			int variant = tileState.variant;
			if (!GemTextures.loaded) {
				GemTextures.load();
			}
			TextureRegion f;
			switch (variant) {
				case 0:
					f = GemTextures.coralFrame0;
					break;
				case 1:
					f = GemTextures.coralFrame1;
					break;
				case 2:
					f = GemTextures.coralFrame2;
					break;
				case 3:
					f = GemTextures.coralFrame3;
					break;
				case 4:
					f = GemTextures.coralFrame4;
					break;
				case 5:
					f = GemTextures.coralFrame5;
					break;
				case 6:
					f = GemTextures.coralFrame6;
					break;
				default:
					f = GemTextures.coralSingleFrame;
					break;
			}
			setRegion(f);
		} else {
			if (!GemTextures.loaded) {
				GemTextures.load();
			}
			setRegion(GemTextures.coralSingleFrame);
		}
	}
	public GlowEffect() {

	}
	float offsetA = 0;
	float offsetB = 0;

	@Override
	public void reset() {
		super.reset();
		shown = true;
		fade = 0;
		offsetA = 0;
		offsetB = 0;
	}
}

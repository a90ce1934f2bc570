/*
 * Effect that draws two additive, rotating, breathing layers under a centered main region, all
 * scaled from a 60-pixel cell. draw advances its clock and builds alpha and scale waves from sines
 * and cosines of it. It switches to additive blending for the left and right regions, then
 * restores normal blending and the batch color before drawing the main region.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import app.game.GameConstants;
import app.network2.DrawHelper;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class PulseEffect extends EffectBase {
	public TextureRegion mainRegion;
	public TextureRegion leftRegion;
	public TextureRegion rightRegion;
	public void draw(Batch batch) {
		time += Gdx.graphics.getDeltaTime();

		float r1 = MathUtils.sin(2 * time);
		r1 = 1 + r1;
		// sqrt(1 + sin) halved keeps r1 between 0 and about 0.71. The left layer's alpha factor
		// therefore stays between 0.3 and about 0.58.
		r1 = (float) (Math.sqrt(r1) * 0.5);
		float r1iv = MathUtils.sin(time * 1.5f);


		float r2 = MathUtils.cos(time * 2.5f);
		r2 = 1 + r2;
		r2 = (float) (Math.sqrt(r2) * 0.5);
		float r2iv = MathUtils.cos(time * 2.5f);
		float p0 = batch.getPackedColor();



		// r3 scales from a 60-pixel reference; for example, cellSize 90 gives 1.5.
		float r3 = GameConstants.cellSize / 60.0f;
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, (0.3f + 0.4f * r1) * batch.getColor().a);
		// (1 + sin) / 2 maps to 0 to 1, so the scale swings from 0.75 to 1.25 times r3. The last
		// argument changes by -43 for each second of clock.
		DrawHelper.drawActorScaled(batch, tile, leftRegion, -5.5f * r3, -23 * r3, 71 * r3, 106 * r3, (0.75f + 0.5f*((1 + r1iv) * 0.5f)) * r3, 0 - time * 43);

		// The color is restored first, so the second layer's alpha is not multiplied by the first
		// layer's.
		batch.setPackedColor(p0);
		batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, (0.3f + 0.5f * r2) * batch.getColor().a);
		DrawHelper.drawActorScaled(batch, tile, rightRegion, -23 * r3, -5.5f * r3, 106 * r3, 71 * r3, (0.75f + 0.5f*((1 + r2iv) * 0.5f)) * r3, time * 32);


		// Normal alpha blending returns before the main region, so only the two layers are
		// additive.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.setPackedColor(p0);

		float offsetX = (GameConstants.cellSize - tile.getWidth()) / 2.0f;
		float offsetY = (GameConstants.cellSize - tile.getHeight()) / 2.0f;
		drawRegion(batch, mainRegion, offsetX, offsetY, tile.getWidth(), tile.getHeight());
	}
	float time;

	public void reset() {
		tile = null;
		mainRegion = null;
		leftRegion = null;
		rightRegion = null;
		time = 0;
	}
}

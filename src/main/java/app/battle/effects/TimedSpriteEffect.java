/*
 * Pooled board effect that plays the spark animation as up to four beams from its point, each
 * cropped to a length and turned by a fixed rotation, with the smoke animation drawn at the same
 * point. act advances a shared clock until the spark animation has run through its frames, after
 * which draw and act do nothing and isDone reports true. free hands the object back to the libGDX
 * pool, and reset rewinds the clock.
 */
package app.battle.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.board.GameBoard;
import app.board.effect.EffectGroup2;
import app.network2.DrawHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pools;
import game.ui.effects.EffectSpawner;

public class TimedSpriteEffect extends EffectGroup2.PoolableEffect {
    /**
     * Reused for every beam in draw, so no region is allocated per frame.
     */
    public final TextureRegion region = new TextureRegion();
    public boolean bottomEnabled;
    /**
     * Lengths are in pixels and are capped at the frame height when drawn.
     */
    public int bottomLength;
    public boolean done;
    public boolean leftEnabled;
    public int leftLength;
    public boolean rightEnabled;
    public int rightLength;
    public float stateTime;
    public boolean topEnabled;
    public int topLength;

    public TimedSpriteEffect() {
        this.done = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!this.done) {
            float x = this.x;
            float y = this.y;
            float time = stateTime;
            Animation animation = EffectSpawner.sparkAnimation;
            TextureRegion frame = (TextureRegion) animation.getKeyFrame(time);
            int width = frame.getRegionWidth();
            int height = frame.getRegionHeight();
            float offsetX = -width / 2.0F;
            float packedColor = batch.getPackedColor();
            // Alpha follows the board's own color alpha, so the effect fades along with the board;
            // the batch color is restored at the end.
            batch.setColor(1.0F, 1.0F, 1.0F, parentAlpha * GameBoard.getInstance().getColor().a);
            if (this.leftEnabled) {
                int length = Math.min(this.leftLength, height);
                // Keeps the last length rows of the frame: with a 64-pixel frame and length 40,
                // region rows 24 to 63 are used.
                this.region.setRegion(frame, 0, height - length, width, length);
                batch.draw(this.region, offsetX + x, 0.0F + y, width, length);
            }
            if (this.rightEnabled) {
                int length = Math.min(this.rightLength, height);
                this.region.setRegion(frame, 0, height - length, width, length);
                // The other beams rotate the same strip about its bottom center point, half the
                // width across and 0 up, by 90, 180 and -90 degrees.
                batch.draw(this.region, offsetX + x, 0.0F + y, -offsetX, 0.0F, width, length, 1.0F, 1.0F, 90.0F);
            }
            if (this.topEnabled) {
                int length = Math.min(this.topLength, height);
                this.region.setRegion(frame, 0, height - length, width, length);
                batch.draw(this.region, offsetX + x, 0.0F + y, -offsetX, 0.0F, width, length, 1.0F, 1.0F, 180.0F);
            }
            if (this.bottomEnabled) {
                int length = Math.min(this.bottomLength, height);
                this.region.setRegion(frame, 0, height - length, width, length);
                batch.draw(this.region, offsetX + x, 0.0F + y, -offsetX, 0.0F, width, length, 1.0F, 1.0F, -90.0F);
            }
            // Clearing the texture leaves the scratch region holding no texture between draws.
            this.region.setTexture(null);
            DrawHelper.drawRegion(batch, (TextureRegion) EffectSpawner.smokeAnimation.getKeyFrame(this.stateTime), x, y, 0.0F);
            batch.setPackedColor(packedColor);
        }
    }

    @Override
    public void free() {
        Pools.free(this);
    }

    @Override
    public void act(float delta) {
        if (!this.done) {
            stateTime += delta;
            Animation animation = EffectSpawner.sparkAnimation;
            // The effect lasts 0.05 s per spark frame, so ten frames end it after 0.5 s; a missing
            // animation ends it at once.
            if ((animation == null) || (stateTime > animation.getKeyFrames().length * 0.05F)) {
                this.done = true;
            }
        }
    }

    @Override
    public boolean isDone() {
        return this.done;
    }

    @Override
    public void reset() {
        // Only the clock and the done flag are cleared; the direction flags and lengths keep their
        // previous values.
        this.done = false;
        this.stateTime = 0.0F;
    }
}

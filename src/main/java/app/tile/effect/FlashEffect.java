/*
 * Sprite effect that plays the shared mask animation on the tile when flash is called: forward
 * with a sound, or reversed without one. While flashing, each draw advances the effect's own
 * clock, samples a frame in the chosen play mode and sets it as the region. The flash stops once
 * the clock reaches the animation's length.
 */
package app.tile.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.board.effect.GemTextures;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;

public class FlashEffect extends SpriteEffect {
    float time;
    boolean flashing;
    Animation.PlayMode mode;
    public FlashEffect() {
        flashing = false;
    }
    @Override
    public void draw(Batch batch) {

        if (flashing) {
            time += Gdx.graphics.getDeltaTime();
            GemTextures.maskTexture.setPlayMode(mode);
            TextureRegion t = (TextureRegion) GemTextures.maskTexture.getKeyFrame(time);
            setRegion(t);
            // The shared animation goes back to NORMAL right after sampling, so other users of
            // maskTexture see the default mode.
            GemTextures.maskTexture.setPlayMode(Animation.PlayMode.NORMAL);
            // Time resets to 0 on finish, so the last sampled frame stays as the region until the
            // next flash.
            if (time >= GemTextures.maskTexture.getAnimationDuration()) {
                flashing = false;
                time = 0;
            }
        }
        super.draw(batch);
    }

    @Override
    public void loadAssets() {
        mode = Animation.PlayMode.NORMAL;
        TextureRegion f = (TextureRegion) GemTextures.maskTexture.getKeyFrame(0);
        setRegion(f);
    }

    public void flash(boolean on) {
        time = 0;
        mode = on ? Animation.PlayMode.NORMAL : Animation.PlayMode.REVERSED;
        flashing = true;
        if (on) {
            SoundBank.playSound(83);
        }
    }

    @Override
    public void reset() {
        super.reset();
        flashing = false;
        time = 0;
    }
}

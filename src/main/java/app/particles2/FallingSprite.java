/*
 * A pooled actor that draws an animation frame and, once falling is set, drops under a constant
 * downward acceleration of 1600 units per second squared. speed acts as the vertical velocity:
 * each frame it moves the actor, then decreases. The animation clock only advances once speed
 * turns negative, so frames play only during the descent.
 */
package app.particles2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;

public class FallingSprite extends Actor implements Pool.Poolable {
    public float offset;
    public float speed;
    public Animation<? extends TextureRegion> texture;
    public boolean falling = false;

    public FallingSprite() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.falling) {
            this.moveBy(0.0F, StringUtils.displacement(this.speed, -1600.0F, delta));
            // Speed is updated after the move. For example, a speed of 400 reaches 0 after 0.25
            // seconds of deltas, and only from then on does offset grow.
            if ((this.speed += -1600.0F * delta) < 0.0F) {
                this.offset += delta;
            }
        }

    }

    @Override
    public void draw(Batch batch, float alpha) {
        float col = batch.getPackedColor();
        batch.setColor(1.0F, 1.0F, 1.0F, this.getColor().a * alpha);
        // Draws the frame 10 units left of and below the actor's position. The saved packed color
        // is restored afterward, so later draws are not tinted by this actor's alpha.
        batch.draw(this.texture.getKeyFrame(this.offset), this.getX() + -10.0F, this.getY() + -10.0F);
        batch.setPackedColor(col);
    }

    @Override
    public void reset() {
        this.offset = 0.0F;
        this.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.clearActions();
    }
}

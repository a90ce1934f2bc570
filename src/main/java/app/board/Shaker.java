/*
 * Produces a damped random shake offset that is confined to ±15 units. Each act, while
 * GameConstants.musicEnabled is set, keeps part of the previous velocity, adds a random kick in
 * each axis and pulls back toward zero. It then clamps the offset and shrinks the kick strength by
 * decay.
 */
package app.board;

import com.badlogic.gdx.math.MathUtils;
import app.game.GameConstants;
import app.profile.util.StringUtils;

//包含了屏幕震动的算法
public abstract class Shaker {
    public float velocityX;
    public float velocityY;
    public float offsetX;
    public float offsetY;
    public float scale;
    public float damping;
    public float decay;
    /** Counts the hits that started a shake. */
    public int hits;


    public void act(float delta) {
        if (GameConstants.musicEnabled) {
//            提供抖动的幅度
            float extraX = (MathUtils.random() < 0.5f ? 1.0f : -1.0f) * GameConstants.multiplier * scale;
            float extraY = (MathUtils.random() < 0.5f ? 1.0f : -1.0f) * GameConstants.multiplier * scale;

            // Velocity is the old velocity scaled by minZoom, plus the kick, minus a spring pull
            // of offset · maxZoom · damping.
            velocityX = GameConstants.minZoom * velocityX + (extraX + ((-offsetX) * GameConstants.maxZoom * damping));
            velocityY = GameConstants.minZoom * velocityY + (extraY + ((-offsetY) * GameConstants.maxZoom * damping));

            float limit = 15.0f;
            float future_x = offsetX + velocityX;
            float future_y = offsetY + velocityY;
            // Overshooting the limit halves damping for the rest of the shake, weakening the pull
            // back.
            if (future_x > limit || future_x < -limit || future_y > limit || future_y < -limit) {
                damping *= 0.5f;
            }

            offsetX = MathUtils.clamp(offsetX + velocityX, -limit, limit);
            offsetY = MathUtils.clamp(offsetY + velocityY, -limit, limit);

            // Geometric decay of the kick. With decay 0.9, scale falls to about 35% after 10
            // steps.
            scale *= decay;
        }
    }
}

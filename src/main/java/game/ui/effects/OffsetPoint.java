/*
 * Poolable pair of x and y offsets that pool reset returns to zero.
 */
package game.ui.effects;

import com.badlogic.gdx.utils.Pool;

public class OffsetPoint implements Pool.Poolable {
    public float offsetX;
    public float offsetY;

    @Override
    public void reset() {
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
    }
}

/*
 * A pooled slot record holding a type and an offset that BarSet.setSlots assigns. reset does
 * nothing, so recycled slots keep their old values. The size and spacing constants scale 20 and
 * 103 design units by gridSize over designWidth.
 */
package app.particles2;

import app.game.GameConstants;
import com.badlogic.gdx.utils.Pool;

public class Slot implements Pool.Poolable {
    public static final float slotSpacingValue;
    public static final float slotSize;
    public float offsetX;
    public float offsetY;
    public int type;

    public Slot() {
    }

    @Override
    public void reset() {
    }

    static {
        slotSize = GameConstants.gridSize / GameConstants.designWidth * 20.0F;
        slotSpacingValue = GameConstants.gridSize / GameConstants.designWidth * 103.0F;
    }
}

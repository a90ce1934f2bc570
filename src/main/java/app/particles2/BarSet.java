/*
 * A pooled shaker that holds a row of slots and counts the non-null ones. setSlots keeps the array
 * it is given, counts the occupied entries and places each at a fixed horizontal step. reset drops
 * the array, so hasSlotOfType needs setSlots to have been called first.
 */
package app.particles2;

import app.board.Shaker;
import com.badlogic.gdx.utils.Pool;

public class BarSet extends Shaker implements Pool.Poolable {
    public Slot[] slots;
    public int count;
    /**
     * The horizontal step between slot positions: one slot width plus half a unit.
     */
    public static final float slotSpacing = Slot.slotSize + 0.5F;
    public static int[] defaultTypes = new int[]{0, 1, 2, 3, 4};

    public BarSet() {
    }

    // type 7 matches any occupied slot
    public boolean hasSlotOfType(int type) {
        Slot[] current = this.slots;
        int length = current.length;

        for (int index = 0; index < length; ++index) {
            Slot slot = current[index];
            if (slot != null && (slot.type == type || type == 7)) {
                return true;
            }
        }

        return false;
    }

    public void setSlots(Slot[] value) {
        this.count = 0;
        this.slots = value;

        for (int i = 0; i < value.length; ++i) {
            if (value[i] != null) {
                ++this.count;
                // Position follows the array index, not the running count, so empty entries keep
                // their space; index 2 lands at 2 * slotSpacing + 7.
                this.slots[i].offsetX = slotSpacing * (float) i + 7.0F;
                this.slots[i].offsetY = 8.0F;
            }
        }

    }

    @Override
    public void reset() {
        this.count = 0;
        this.slots = null;
    }
}

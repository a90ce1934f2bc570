/*
 * Holds one group's reward ids and a cursor into them. current() returns the id at the cursor,
 * first moving any out-of-range cursor to a random valid slot.
 */
package app.mission.action;

import com.badlogic.gdx.math.MathUtils;

public class ItemCycle {
    public final int groupId;
    public final int lowerBound;
    public final int[] values;
    public int index;

    public ItemCycle(int groupId, int lowerBound, int[] values) {
        this.groupId = groupId;
        this.lowerBound = lowerBound;
        this.values = values;
    }

    public int current() {
        // An index outside the array is replaced by a random one
        if (this.index < 0 || this.index > this.values.length - 1) {
            randomizeIndex();
        }

        int rewardId = this.values[this.index];
        return rewardId;
    }

    /**
     * Goes through current(), so this check can also randomize an out-of-range index before
     * testing for ids 6, 9 and 11.
     */
    public boolean isSpecialItem() {
        int rewardId = current();
        return rewardId == 6 || rewardId == 9 || rewardId == 11;
    }

    public void randomizeIndex() {
        // MathUtils.random(n) includes both ends, so the index falls in 0..length-1.
        this.index = MathUtils.random(this.values.length - 1);
    }
}

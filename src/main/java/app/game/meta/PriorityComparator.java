/*
 * Orders MetaTasks by ascending getPriority() through subtraction, so priority 10 sorts before 101
 * and 103.
 */
package app.game.meta;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    public static final PriorityComparator INSTANCE = new PriorityComparator();

    @Override
    public final int compare(Object first, Object second) {
        return ((MetaTask) first).getPriority() - ((MetaTask) second).getPriority();
    }

}

/*
 * Recycles HashSets of gems. acquire hands out a free set, or a new one when none remain, and
 * records it as in use. release clears a recorded set and returns it to the free list, which is
 * capped at 8, so extra sets are simply dropped.
 */
package app.board2;

import app.game.board.effect.Gem;

import java.util.HashSet;
import java.util.LinkedList;

public class SetPool
{
    private static final int                MAX_SIZE  = 8;
    public static LinkedList<HashSet<Gem>> freeSets  = new LinkedList<>();
    public static LinkedList<HashSet<Gem>> usedSets  = new LinkedList<>();

    static
    {
        for (int i = 0; i < MAX_SIZE; i++)
            freeSets.add(new HashSet<>());
    }

    public static void release(HashSet<Gem> set)
    {
        // Only sets found in usedSets are cleared and recycled; null or unrecorded sets are left
        // untouched.
        if (set == null || !SetPool.usedSets.contains(set))
        {
            return;
        }
        set.clear();
        SetPool.usedSets.remove(set);
        if (SetPool.freeSets.size() < MAX_SIZE)
        {
            SetPool.freeSets.add(set);
        }
    }

    public static HashSet<Gem> acquire()
    {
        HashSet<Gem> set;
        if (SetPool.freeSets.size() <= 0)
        {
            set = new HashSet<>();
        } else
        {
            set = SetPool.freeSets.pop();
        }
        usedSets.add(set);
        return set;
    }
}

/*
 * Keeps process-wide gem counts keyed by gem type and color, plus a shared list of listeners that
 * take the whole count map. The listener list starts null and is created by resetListeners, so
 * that method must run before anything adds to the list. This class itself neither updates counts
 * nor calls the listeners.
 */
package app.board2;

import app.game.board.effect.Gem;

import java.util.HashMap;
import java.util.LinkedList;

public class GemTracker
{
    public static LinkedList<CountListener> listeners;
    public static HashMap<GemKey, Integer> counts = new HashMap<>();

    public static void resetListeners()
    {
        if (GemTracker.listeners == null)
        {
            GemTracker.listeners = new LinkedList<>();
        }
        GemTracker.listeners.clear();
    }

    public interface CountListener
    {
        void onChanged(HashMap<GemKey, Integer> counts);
    }


    public static class GemKey
    {
        public int type;
        public int color;

        public GemKey(Gem e)
        {
            type = e.gemType;
            color = e.color;
        }

        @Override
        public boolean equals(Object object)
        {
            // Only exact GemKey instances can match, so subclasses are excluded; equality compares
            // the toString text, so two keys with type 1 and color 3 match because both render the
            // same string.
            if (object != null && object.getClass() == GemKey.class)
            {
                return this.toString().equals(object.toString());
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            // The hash comes from the same string, which keeps it consistent with equals; changing
            // type or color after a key is stored in counts would strand that entry.
            return this.toString().hashCode();
        }

        @Override
        public String toString()
        {
            return "GemType{type=" + this.type + ", color=" + this.color + '}';
        }
    }
}

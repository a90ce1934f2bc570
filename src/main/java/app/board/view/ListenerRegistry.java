/*
 * A lazily created singleton that holds the StateListeners; because it is a HashSet, adding the
 * same listener instance twice keeps one entry.
 */
package app.board.view;

import java.util.HashSet;

public class ListenerRegistry {
    public static ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        if (ListenerRegistry.instance == null) {
            ListenerRegistry.instance = new ListenerRegistry();
        }
        return ListenerRegistry.instance;
    }

    public HashSet<StateListener> listeners;

    public ListenerRegistry() {
        this.listeners = new HashSet<StateListener>();
    }
}

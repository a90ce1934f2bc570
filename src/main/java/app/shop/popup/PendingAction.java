/*
 * Holds one deferred Runnable and an integer count in a lazily created shared instance;
 * ItemListPanel reads the count to hide packages that could not cover it.
 */
package app.shop.popup;

import java.util.Objects;

public class PendingAction {
    public static PendingAction instance;
    public Runnable pending;
    public int count;

    public static void clearPending() {
        PendingAction action = getInstance();
        action.pending = null;
        action.count = 0;
    }

    public static PendingAction getInstance() {
        if (instance == null) {
            instance = new PendingAction();
        }
        return instance;
    }

    public static int getCount() {
        return getInstance().count;
    }

    public static boolean hasPending() {
        return getInstance().pending != null;
    }

    public static void runPending() {
        Runnable runnable = getInstance().pending;
        if (runnable != null)
            runnable.run();
        // Clearing comes after the run, so a pending action set from inside the runnable is
        // discarded too.
        clearPending();
    }

    public static void setCount(int count) {
        getInstance().count = count;
    }

    public static void setPending(Runnable pending) {
        // getInstance creates the instance if needed before the field is written.
        Objects.requireNonNull(getInstance());
        instance.pending = pending;
    }
}

/*
 * Keeps a stack of open popups, head first, together with the layer they are attached to.
 * showPopup pushes a popup to the front and pauses the popups beneath it. processNext,
 * dismissPopup and replaceCurrent take popups off, and the first two replay the entry animation of
 * a newly uncovered head that is not topmost. The hidden list marks popups treated as suspended:
 * they are not paused again when another popup opens, and one sitting directly under the head
 * changes how AbstractPopup fades backdrops.
 */
package app.popup.booster;

import java.util.LinkedList;

public class PopupManager {
    public LinkedList<AbstractPopup> queue = new LinkedList<AbstractPopup>();
    public LinkedList<AbstractPopup> hidden = new LinkedList<AbstractPopup>();
    public static PopupManager instance;

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public PopupLayer stage;

    /**
     * Moving to a different layer first removes every queued popup, since they are attached to the
     * old layer; re-attaching the same layer keeps them.
     */
    public static PopupManager attachToStage(PopupLayer b) {
        if (instance == null) {
            instance = new PopupManager();
        }
        if (instance.stage != b) {
            instance.clearAll();
        }
        instance.stage = b;
        return instance;
    }

    public boolean isQueueEmpty() {
        return queue.isEmpty();
    }

    /**
     * True when the last hidden popup sits directly under the head, at index 1.
     */
    public boolean hasSuspendedBehind() {
        return hidden.size() > 0 && queue.indexOf(hidden.getLast()) == 1;
    }

    /**
     * Stops when the queue empties (processNext returns false) or when the head is unchanged
     * because it refused to dismiss. For example, in [A, B] a dismissed A makes B the head and the
     * loop runs again; if B refuses, the head stays B and the loop ends.
     */
    public void flushQueue() {
        AbstractPopup front;
        do {
            // Keep closing/dismissing until queue is empty or the front popup stays
            front = queue.peekFirst();
        } while (processNext() && queue.peekFirst() != front);
    }

    public void clearAll() {
        hidden.clear();
        while (queue.peekFirst() != null) {
            AbstractPopup popup = queue.pop();
            popup.remove();
        }
    }

    /**
     * Returns false only for an empty queue; a head that refuses to dismiss still yields true,
     * which flushQueue detects by the unchanged head.
     */
    public boolean processNext() {
        if (queue.peekFirst() == null) {
            return false;
        }
        if (!queue.peekFirst().dismissIfPossible()) {
            return true;
        }
        if (queue.peekFirst() != null) {
            AbstractPopup removed = queue.removeFirst();
            if (hidden.contains(removed)) {
                hidden.remove(removed);
            }
        }

        if (queue.peekFirst() != null && !queue.peekFirst().topmost) {
            queue.getFirst().playEnterAnimation();
        }
        return true;
    }

    public AbstractPopup get(int i) {
        return queue.get(i);
    }

    public AbstractPopup current() {
        if (queue.size() <= 0) {
            return null;
        } else {
            return queue.getFirst();
        }
    }

    public AbstractPopup peekCurrent() {
        return queue.peekFirst();
    }

    /**
     * Works on a popup at any position; returns false if the popup refuses, otherwise whether it
     * was in the queue.
     */
    public boolean dismissPopup(AbstractPopup popup) {
        if (!popup.dismiss()) {
            return false;
        }
        boolean removed = queue.remove(popup);
        if (hidden.contains(popup)) {
            hidden.remove(popup);
        }
        if (queue.peekFirst() != null && !queue.getFirst().topmost) {
            queue.getFirst().playEnterAnimation();
        }
        return removed;
    }

    /**
     * The old head is removed before showPopup, so it is not paused and is not counted when the
     * new popup's enter reads the queue.
     */
    public void replaceCurrent(AbstractPopup popup) {
        if (queue.peekFirst() != null) {
            AbstractPopup current = queue.peekFirst();
            current.dismiss();
            queue.remove(current);
            if (hidden.contains(current)) {
                hidden.remove(current);
            }
        }
        showPopup(popup);
    }

    public void showPopup(AbstractPopup popup) {
        if (stage == null) {
            return;
        }
        for (AbstractPopup existing : queue) {
            if (!hidden.contains(existing)) {
                existing.topmost = true;
                existing.pauseBriefly();
            }
        }

        // The popup is queued before enter runs, because enter reads queueSize and current.
        queue.addFirst(popup);
        stage.addActor(popup);
        popup.enter();
    }

    public int queueSize() {
        return queue.size();
    }
}

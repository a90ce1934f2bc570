/*
 * Lowers by one the unlockedItems value at key + 1000000. For example, key 2 changes entry
 * 1000002, not entry 2.
 */
package app.game.animation.listener;

import app.game.play.session.GameState;

public final class DecrementQTask implements Runnable {
    public final int key;

    @Override
    public final void run() {
        int i = this.key;
        GameState.unlockedItems.put(i + 1000000, GameState.unlockedItems.get(i + 1000000) - 1);
    }

    public DecrementQTask(final int key) {
        this.key = key;
    }
}

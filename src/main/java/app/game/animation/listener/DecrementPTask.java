/*
 * Lowers by one the pendingRewards value at key + 1000000. For example, key 7 changes entry
 * 1000007, not entry 7.
 */
package app.game.animation.listener;

import app.game.play.session.GameState;

public final class DecrementPTask implements Runnable {
    public final int key;

    @Override
    public final void run() {
        int i = this.key;
        GameState.pendingRewards.put(i + 1000000, GameState.pendingRewards.get(i + 1000000) - 1);
    }

    public DecrementPTask(final int key) {
        this.key = key;
    }
}

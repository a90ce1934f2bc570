/*
 * Lowers by one the pendingRewards value at key + 1000000. For example, key 5 changes entry
 * 1000005. The plain key itself is never read or written.
 */
package app.game.animation.listener;

import app.game.play.session.GameState;

public final class DecrementPEffectTask implements Runnable {
    public final int key;

    @Override
    public final void run() {
        int i = this.key;
        GameState.pendingRewards.put(i + 1000000, GameState.pendingRewards.get(i + 1000000) - 1);
    }

    public DecrementPEffectTask(final int key) {
        this.key = key;
    }
}

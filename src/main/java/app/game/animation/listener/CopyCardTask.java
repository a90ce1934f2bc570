/*
 * Copies the rewardsByLevel value stored for the gem's color into key color + 1000000. For
 * example, color 3 fills key 1000003. The color is read when run executes, not at construction.
 */
package app.game.animation.listener;

import app.game.board.effect.Gem;
import app.game.play.session.GameState;

public final class CopyCardTask implements Runnable {
    public final Gem card;

    public CopyCardTask(final Gem card) {
        this.card = card;
    }

    @Override
    public final void run() {
        final Gem card = this.card;
        GameState.rewardsByLevel.put(card.color + 1000000, GameState.rewardsByLevel.get(card.color));
    }
}

/*
 * Copies the bestTimes value stored for the gem's gemType into key gemType + 1000000. For example,
 * gemType 4 fills key 1000004. The type is read when run executes.
 */
package app.game.animation.listener;

import app.game.board.effect.Gem;
import app.game.play.session.GameState;

public final class UpdateCardTask implements Runnable {
    public final Gem card;

    public UpdateCardTask(final Gem card) {
        this.card = card;
    }

    @Override
    public final void run() {
        final Gem card = this.card;
        GameState.bestTimes.put(card.gemType + 1000000, GameState.bestTimes.get(card.gemType));
    }
}

/*
 * A Runnable that moves a gem out of an ActorPool's tracked list and onto a board square. When
 * run, it sets the gem as the tile's piece, clears its onStage flag, adds it to the gem
 * selection's top layer, frees the target gem to its pool and asks the play screen to try
 * activating the stored index. Removing the gem from the pool's list first keeps ActorPool.reset
 * from freeing a gem that now sits on the board.
 */
package app.effects;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.Square;
import app.game.board.effect.CellGroup;
import app.game.board.effect.Gem;
import com.badlogic.gdx.utils.Pools;

import java.util.Objects;

public final class ActorAdder implements Runnable {
    public final ActorPool list;
    public final Gem actor;
    public final Square tile;
    public final Gem target;
    public final int index;

    public ActorAdder(final ActorPool list,
               final Gem actor,
               final Square cell,
               final Gem target,
               final int index) {
        this.list = list;
        this.actor = actor;
        this.tile = cell;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        list.actors.remove(actor);
        tile.setPiece(actor);
        CellGroup gems = GameBoard.getInstance().gemSelection;
        Objects.requireNonNull(gems);
        actor.onStage = false;
        gems.topLayer.addActor(actor);
        // The target is returned to its pool here, so it must not be used once this runnable has
        // run.
        Pools.free(target);
        PlayScreen.instance.tryActivate(index);
    }
}

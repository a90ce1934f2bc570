/*
 * An effect group that also tracks gems in a linked list. Its reset first runs the parent reset,
 * then frees every listed gem to its pool and empties the list.
 */
package app.effects;

import app.board.effect.EffectGroup;
import app.game.board.effect.Gem;
import com.badlogic.gdx.utils.Pools;

import java.util.LinkedList;

public class ActorPool extends EffectGroup {
    public LinkedList<Gem> actors = new LinkedList<>();

    public ActorPool() {
        this.setTransform(false);
    }

    @Override
    public void reset() {
        super.reset();

        for (Gem gem : actors) {
            Pools.free(gem);
        }

        actors.clear();
    }
}

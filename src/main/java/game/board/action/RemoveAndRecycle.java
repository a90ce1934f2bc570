package game.board.action;

import com.badlogic.gdx.utils.Pools;
public class RemoveAndRecycle extends DelayedAction {

    @Override
    public void perform() {
        // The target is removed from its parent before it is passed to Pools.free.
        target.remove();
        Pools.free(target);
    }
}

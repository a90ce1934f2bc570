package game.board.action;

import c.b.a.x.z;

public class RemoveAndRecycle extends DelayedAction {

    @Override
    public void perform() {
        // b is removed from its parent before it is passed to z.a.
        b.remove();
        z.a(b);
    }
}

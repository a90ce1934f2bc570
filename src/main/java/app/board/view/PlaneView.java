package app.board.view;

import app.board.Shaker;
import app.actors.ActorScene;
import app.board.actors.PlaneModelActor;
import app.game.board.effect.BoardEffects;

public class PlaneView extends Shaker implements c.b.a.x.y.a_2 {

    public int count;
    public ActorScene model;
    {
        // One PlaneModelActor is created on first use and shared by every view. Each view wraps it
        // in its own ActorScene.
        if (BoardEffects.planeActor == null) {
            BoardEffects.planeActor = new PlaneModelActor();
        }
        final PlaneModelActor ca = BoardEffects.planeActor;
        this.model = new ActorScene(ca);
    }

    public c.b.a.w.a.f_2 group;

    public int stage = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void reset() {

    }
}

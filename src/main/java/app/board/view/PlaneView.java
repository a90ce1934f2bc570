package app.board.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import app.board.Shaker;
import app.actors.ActorScene;
import app.actors.PlaneActor;
import app.game.board.effect.BoardEffects;

public class PlaneView extends Shaker implements Pool.Poolable {

    public int count;
    public ActorScene model;
    {
        // One PlaneActor is created on first use and shared by every view. Each view wraps it
        // in its own ActorScene.
        if (BoardEffects.plane == null) {
            BoardEffects.plane = new PlaneActor();
        }
        final PlaneActor ca = BoardEffects.plane;
        this.model = new ActorScene(ca);
    }

    public Group group;

    public int stage = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void reset() {

    }
}

package app.actors;

import app.game.MatchThreeGame;
import c.e.a.m;

public class ActorScene {
    public m scene;
    public c.e.a.b_2 stage;
    public c.e.a.y.b_2 actor;


    /**
     * Needs a fully constructed asset, because its skeleton and animation state are read here.
     */
    public ActorScene(SkeletonAsset actor) {
        this.scene = new m(actor.skeleton);
        this.stage = new c.e.a.b_2(actor.animState);
        this.stage.g();
        this.actor = new c.e.a.y.b_2();
        this.actor.b = MatchThreeGame.instance.json;
        this.actor.w(this.scene);
        this.actor.d = this.stage;

    }

    /**
     * Linear scan that returns the first name match. With no match it returns null, so callers
     * must check.
     */
    public c.e.a.e_2 findActor(String actorName) {
        c.b.a.x.a_2 actors = this.scene.b;
        for (int i = 0; i < actors.c_4; i++) {
            if (((c.e.a.e_2) actors.get(i)).a.b.equals(actorName)) {
                return (c.e.a.e_2) actors.get(i);
            }
        }
        return null;
    }

    public c.e.a.b_2.f_2 play(int trackIndex, String animationName, boolean loop) {
        return this.stage.m(trackIndex, animationName, loop);
    }

    public void setSkinName(String skin, String slot, String name) {
        ((c.e.a.x.i) this.scene.d(skin, slot)).g(name);
    }
}

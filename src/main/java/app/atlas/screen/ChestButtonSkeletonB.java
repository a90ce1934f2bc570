package app.atlas.screen;

import app.game.MatchThreeGame;

public class ChestButtonSkeletonB extends ChestSkeletonBase {
    /**
     * Same setup as ChestButtonSkeletonA, but useSkeletonRender stays false and the chestRed
     * attachment is left untouched.
     */
    public ChestButtonSkeletonB() {
        this.useSkeletonRender = false;

        c.b.a.s.q.z atlas = MatchThreeGame.findAtlasData("meta_atlas");
        this.skeletonData = new c.e.a.s(atlas);
        this.skeletonData.b = 0.44f;

        c.e.a.n animationData = this.animationData = this.skeletonData.d(
                new c.b.a.q.a.i(((c.b.a.q.a.j) c.b.a.f_2.e).c_4, "skeletons/btnChest.json", c.b.a.d_2.a_2.Internal)
        );

        this.renderer = new c.e.a.m(animationData);

        this.atlas = new c.e.a.c_2(animationData);
        this.batch = new c.e.a.b_2(this.atlas);
    }
}

package app.atlas.screen;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;

public class ChestButtonSkeletonA extends ChestSkeletonBase {
    public ChestButtonSkeletonA() {
        // Differs from ChestButtonSkeletonB only here and in the chestRed step below.
        this.useSkeletonRender = true;

        c.b.a.s.q.z atlas = MatchThreeGame.findAtlasData("meta_atlas");
        this.skeletonData = new c.e.a.s(atlas);
        this.skeletonData.b = 0.44f;
        // After loading, the chestRed attachment at index 17 is given the meta_atlas region keyed
        // chestGreen, then f() is called on it.
        c.e.a.n animationData = this.animationData = this.skeletonData.d(
                new c.b.a.q.a.i(((c.b.a.q.a.j) c.b.a.f_2.e).c_4, "skeletons/btnChest.json", c.b.a.d_2.a_2.Internal)
        );
        ((c.e.a.x.j) animationData.e.b(17, "chestRed"))
                .e(MatchGame.loadTextureRegionByKey("meta_atlas", "chestGreen"));

        ((c.e.a.x.j) animationData.e.b(17, "chestRed"))
                .f();

        this.renderer = new c.e.a.m(animationData);

        this.atlas = new c.e.a.c_2(animationData);
        this.batch = new c.e.a.b_2(this.atlas);
    }
}

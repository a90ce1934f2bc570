package app.actors;

import c.b.a.q.a.j;
import app.atlas.z;
import c.e.a.n;
import c.e.a.s;

import java.util.Iterator;

public abstract class SkeletonAsset {

    /**
     * Registry of every constructed asset. It is created on the first construction and set back to
     * null by disposeAll.
     */
    public static c.b.a.x.a_2<SkeletonAsset> instances;

    public c.e.a.c_2 animState;
    public s loader;
    public n skeleton;

    public abstract void update();

    public SkeletonAsset(z atlas, String jsonName, float scale) {
        this.loader = new s(atlas);
        this.loader.b = scale;
        c.b.a.d_2 assetService = c.b.a.f_2.e;
        String jsonPath = c.a.a.a.a_2.T("skeletons/", jsonName);
        this.skeleton = this.loader.d(((j) assetService).b(jsonPath));
        this.animState = new c.e.a.c_2(this.skeleton);

        if (instances == null) {
            instances = new c.b.a.x.a_2<>();
        }

        // Every instance is added without condition and stays listed until disposeAll runs.
        instances.b(this);
    }

    /**
     * Calls update on each registered asset, then clears and drops the registry. With no registry
     * it just leaves the field null.
     */
    public static void disposeAll() {
        if (instances != null) {
            Iterator<SkeletonAsset> iter = instances.iterator();
            while (iter.hasNext()) {
                SkeletonAsset skeletonActor = iter.next();
                skeletonActor.update();

            }
            instances.clear();
        }
        instances = null;
    }

}

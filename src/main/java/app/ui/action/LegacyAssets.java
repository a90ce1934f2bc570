package app.ui.action;

import c.e.a.m;
import c.e.a.n;
import c.e.a.s;

/**
 * Deprecated. It only declares fields and has no behavior of its own.
 */
@Deprecated
public abstract class LegacyAssets {
    public s skeletonData;
    public n animationData;
    public m batch;
    public c.e.a.c_2 renderer;
    public c.e.a.b_2 atlas;
}

package app.ui.action;

import app.ui.hud.widgets.AtlasImage;
import c.b.a.w.a.t.h_2;
import c.b.a.x.y;

/**
 * Subclasses must implement reset. The index, nodes and weights fields are shared by every slot
 * type.
 */
public abstract class ActionSlotBase implements y.a_2 {
    public c.b.a.s.q.a_2<h_2> actorCache;
    public AtlasImage[] nodes;
    public float[] weights;

    public int index;

    @Override
    public abstract void reset();
}

package app.ui.action;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pool;

import app.ui.hud.widgets.AtlasImage;

/**
 * reset does nothing unless a subclass overrides it. The index, nodes and weights fields are
 * shared by every slot type.
 */
public abstract class ActionSlotBase implements Pool.Poolable {
    public Animation<Drawable> actorCache;
    public AtlasImage[] nodes;
    public float[] weights;

    public int index;

    @Override
    public void reset() {
    }
}

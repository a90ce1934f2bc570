package app.ui.popup2;

import app.ui.popup.PopupBase;
import com.badlogic.gdx.math.Rectangle;

/**
 * Clipped body of a {@link TitledPopup}: its title actor on the left pane, its button actor on the
 * right one.
 */
public class SlidingPopup extends PopupBase {
    /** Handed from the constructor to init(), which the base constructor runs before it reads parent. */
    private static TitledPopup pending;

    public TitledPopup parent;

    public SlidingPopup(TitledPopup parent, Rectangle area) {
        super(keep(parent, area));
    }

    private static Rectangle keep(TitledPopup parent, Rectangle area) {
        pending = parent;
        return area;
    }

    @Override
    public void init() {
        parent = pending;
        pending = null;
    }
}

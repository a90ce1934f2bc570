/*
 * Base for a clipped popup with two sliding panes. The group takes the area's bounds, a left pane
 * holds a title actor, and a right pane one pane-width further right holds a button actor. hide
 * slides both panes left by the area width, only once.
 */
package app.ui.popup;

import app.ui.effects.AutoTransformGroup;
import app.profile.util.StringUtils;
import app.ui.ClippedGroup;
import app.ui.popup2.SlidingPopup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class PopupBase extends ClippedGroup {
    public Rectangle area;
    public Group leftPane;
    public Group rightPane;
    public boolean hidden;


    public PopupBase(Rectangle area) {
        this.area = area;
        setBounds(area.x, area.y, area.width, area.height);
        // init runs after the bounds are set but before the panes exist, so an override cannot use
        // leftPane or rightPane.
        resetBounds();
        init();

        leftPane = new AutoTransformGroup();

        // Pane sizes and offsets go through dp, while the group bounds and the hide distance use
        // the raw area values.
        leftPane.setWidth(StringUtils.dp(this.area.width));
        leftPane.setHeight(StringUtils.dp(this.area.height));

        addActor(leftPane);

        rightPane = new AutoTransformGroup();

        rightPane.setWidth(StringUtils.dp(this.area.width));
        rightPane.setHeight(StringUtils.dp(this.area.height));
        rightPane.setX(StringUtils.dp(this.area.width));

        addActor(rightPane);

        // Both casts require this to be a SlidingPopup, whose parent supplies the title and button
        // actors.
        leftPane.addActor(((SlidingPopup) this).parent.createTitleActor());
        rightPane.addActor(((SlidingPopup) this).parent.createButtonActor());
    }

    /**
     * Called by the constructor before the panes are built.
     */
    public void init() {
    }

    /**
     * Returns true only on the first call; later calls return false and start no movement, because
     * hidden is never cleared here.
     */
    public boolean hide() {
        if (!hidden) {
            // Both panes move left by the area width over 0.3 s.
            leftPane.addAction(Actions.moveBy(-area.width, 0, 0.3f, Interpolation.pow3Out));
            rightPane.addAction(Actions.moveBy(-area.width, 0, 0.3f, Interpolation.pow3Out));
            hidden = true;
            return true;
        }
        return false;

    }
}

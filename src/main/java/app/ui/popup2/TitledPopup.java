package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Popup whose body slides from a title pane to a button pane: content3 holds both panes.
 */
public abstract class TitledPopup extends PopupBase {
    public SlidingPopup content3;

    public TitledPopup(String title, int level) {
        super(title, level);
    }

    /** The pane shown first. */
    public abstract Group createTitleActor();

    /** The pane the body slides to. */
    public abstract Group createButtonActor();

    /** The back key does what the close cross does. */
    @Override
    public boolean dismissIfPossible() {
        return onExit();
    }

    public boolean onExit() {
        return super.dismissIfPossible();
    }
}

/*
 * When run, throws NullPointerException if no popup was given, otherwise passes a PopupCloseAction
 * built from the popup and layout to AdGate.show.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.game2.AdGate;

import java.util.Objects;

public final class PostPopupTask implements Runnable {
    public final WoodenPopup shuffleTask;
    public final Group popupLayout;

    public PostPopupTask(WoodenPopup popup, Group layout) {
        this.shuffleTask = popup;
        this.popupLayout = layout;
    }

    @Override
    public final void run() {
        WoodenPopup popup = this.shuffleTask;
        Group layout = this.popupLayout;
        Objects.requireNonNull(popup);
        AdGate.show(new PopupCloseAction(popup, layout));
    }
}

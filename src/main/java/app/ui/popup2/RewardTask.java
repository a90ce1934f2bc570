package app.ui.popup2;

import app.game2.AdGate;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Ad button of the out-of-lives popup: shows a rewarded ad with an OutOfLivesCloseAction for the
 * popup and the button.
 */
public final class RewardTask implements Runnable {
    public final OutOfLivesPopup popup;
    public final Group button;

    public RewardTask(OutOfLivesPopup popup, Group button) {
        this.popup = popup;
        this.button = button;
    }

    @Override
    public final void run() {
        AdGate.show(new OutOfLivesCloseAction(popup, button));
    }
}

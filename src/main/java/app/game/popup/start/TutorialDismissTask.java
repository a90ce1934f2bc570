/*
 * Close callback of the bet tutorial: it sets the session flag that keeps onEnterEnd from showing
 * the tutorial again and removes the tutorial's click listener from the plus button.
 */
package app.game.popup.start;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.chest.save.MatchGame;

public final class TutorialDismissTask implements Runnable {
    public final StartLevelPopup owner;
    public final ClickListener listener;

    public TutorialDismissTask(StartLevelPopup owner, ClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        StartLevelPopup popup = owner;
        ClickListener clickListener = listener;
        MatchGame.getSession().setFlag("flag.increase.bet.tutorial", true);
        popup.plusButton.removeListener(clickListener);
    }
}

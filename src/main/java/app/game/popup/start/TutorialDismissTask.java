package app.game.popup.start;

import app.chest.save.MatchGame;

public final class TutorialDismissTask implements Runnable {
    public final StartLevelPopup owner;
    public final c.b.a.w.a.t.f_2 listener;

    public TutorialDismissTask(StartLevelPopup owner, c.b.a.w.a.t.f_2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        StartLevelPopup popup = owner;
        c.b.a.w.a.t.f_2 clickListener = listener;
        // Setting this flag stops onEnterEnd from showing the bet tutorial again.
        MatchGame.getSession().setFlag("flag.increase.bet.tutorial", true);
        // Removes the drag listener so later presses on the plus button no longer shift the
        // labels.
        popup.plusButton.removeListener(clickListener);
    }
}

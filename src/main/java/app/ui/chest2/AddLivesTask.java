/*
 * When lives remain, queues a new FullLivesTask on TaskScheduler.tasks; otherwise shows an
 * OutOfLivesPopup titled with the "wooden_popup_add_lives_title" text. The shared INSTANCE has no
 * fields, but each run with lives left adds one more task to the queue.
 */
package app.ui.chest2;

import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.meta.FullLivesTask;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.popup2.OutOfLivesPopup;
import com.badlogic.gdx.graphics.Color;

public final class AddLivesTask implements Runnable {
    public static final AddLivesTask INSTANCE = new AddLivesTask();

    @Override
    public final void run() {
        Color textColor = LivesWidget.labelColor;
        if (LivesManager.getInstance().hasLives()) {
            FullLivesTask schedulable = new FullLivesTask();
            TaskScheduler.tasks.add(schedulable);
        } else {
            String title = MatchGame.getDisplayText("wooden_popup_add_lives_title");
            PopupManager.getInstance().showPopup(new OutOfLivesPopup(title));
        }
    }
}

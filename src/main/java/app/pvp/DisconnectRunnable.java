/*
 * Shared task that returns to the main screen and queues a delayed "disconnected" popup;
 * ConnectionCallback posts it to the render thread.
 */
package app.pvp;

import app.bonus.chest.MainScreen;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.popup.action.ActionPopup;

public final class DisconnectRunnable implements Runnable {

    public static final DisconnectRunnable INSTANCE = new DisconnectRunnable();

    @Override
    public final void run() {
        MainScreen.showSelf();
        DelayedWorldTask task = new DelayedWorldTask(new ActionPopup("disconnected"));
        TaskScheduler.tasks.add(task);
    }
}

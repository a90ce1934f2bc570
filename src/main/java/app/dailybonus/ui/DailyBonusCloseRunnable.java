/*
 * Closes the daily bonus overlay. It drops the ad-ready listener and fade overlay tasks, fades out
 * the hint, hands back the ids taken on open, returns the cards to their pool, schedules and
 * stores the next bonus time, and finally removes the group from its parent.
 */
package app.dailybonus.ui;

import app.chest.save.MatchGame;
import app.chest.save.TimerHolder;
import app.bonus.chest.MainScreen;
import app.game.meta.FadeInOverlayTask;
import app.game.meta.TaskScheduler;
import app.game2.AdGate;
import app.game2.FutureTimer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.Preferences;

public final class DailyBonusCloseRunnable implements Runnable {

    public final DailyBonusGroup screen;

    @Override
    public final void run() {

        final DailyBonusGroup gr = screen;

        // Clears the listener that ClaimAnimationRunnable may have set with this group, so it no
        // longer refers to a closed screen.
        AdGate.readyListener = null;
        TaskScheduler.removeTaskOfType(FadeInOverlayTask.class);

        gr.fingerHint.addAction(
                Actions.sequence(
                        Actions.fadeOut(0.1f),
                        Actions.removeActor())
        );

        // Hands back the ids taken in the DailyBonusGroup constructor (banner gate and back-key pool).
        MatchGame.getSession().tryAcquireGate(gr.startValue);
        MainScreen.instance.timer.release(gr.rewardIndex);
        MainScreen.instance.updateLayout();

        // The cards go back to the shared pool here, so this group must not touch them after this
        // point.
        for (final BonusCard card : gr.cards) {
            Pools.free(card);
        }

        // reschedule next daily bonus
        FutureTimer futureTimer = FutureTimer.createNextDayTimer();

        // If no next-day timer is created, the stored timer and preferences are left as they were.
        if (futureTimer != null) {

            TimerHolder.getInstance().timer = futureTimer;

            final Preferences prefs = MatchGame.getPrefs();
            final String tick = TimerHolder.getInstance().timer.toString();
            // The next bonus time is saved in the timer's string form.
            prefs.putString("FUTURE_REWARD_TICK", tick);

            final Preferences notificationPrefs = MatchGame.getPrefs();
            notificationPrefs.putBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", true);
            notificationPrefs.flush();
        }

        gr.remove();
    }

    public DailyBonusCloseRunnable(DailyBonusGroup screen) {
        this.screen = screen;
    }
}

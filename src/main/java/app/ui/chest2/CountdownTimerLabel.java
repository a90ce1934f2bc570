/*
 * Countdown label that writes the remaining time as at most two localized units and, when done,
 * shows the finished text, sets finished and runs onFinish.
 */
package app.ui.chest2;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import com.badlogic.gdx.graphics.Color;

public class CountdownTimerLabel extends CountdownLabel {
    public CountdownTimerLabel(FutureTimer timer, String id, Color fontTarget, String style, Runnable onFinished){
        super(timer, id, fontTarget, style, onFinished);
    }

    /** Writes at most two time units (days, hours, minutes, seconds), separated by the delimiter. */
    public static void formatTimeLeft(StringBuilder sb, long timeLeft, String delimiter) {
        // A unit is written only when its count is above zero and fewer than two are shown, so
        // units need not be adjacent: 1 day 5 minutes gives days then minutes. For 90,061,000 ms
        // the remainder after days is 3,661,000 and after hours 61,000, so minutes and seconds are
        // skipped. Under one second, the last branch writes "0" with the seconds suffix.
        int numVisible = 0;
        long chunk;
        // Clears the builder so a reused one holds only this result.
        sb.setLength(0);
        if ((chunk = timeLeft / (1000L * 60L * 60L * 24L)) > 0) {
            sb.append(chunk);
            sb.append(MatchGame.getDisplayText("letters_batch_timer_label_days"));
            numVisible++;
            timeLeft -= chunk * 1000L * 60L * 60L * 24L;
        }
        if ((chunk = timeLeft / (1000L * 60L * 60L)) > 0) {
            if (numVisible > 0) {
                sb.append(delimiter);
            }
            sb.append(chunk);
            sb.append(MatchGame.getDisplayText("letters_batch_timer_label_hours"));
            numVisible++;
            timeLeft -= chunk * 1000L * 60L * 60L;
        }
        if ((chunk = timeLeft / (1000L * 60L)) > 0L && numVisible < 2) {
            if (numVisible > 0) {
                sb.append(delimiter);
            }
            sb.append(chunk);
            sb.append(MatchGame.getDisplayText("letters_batch_timer_label_minutes"));
            numVisible++;
            timeLeft -= chunk * 1000L * 60L;
        }
        if (((chunk = timeLeft / (1000L)) > 0L && numVisible < 2) || (chunk == 0L && numVisible == 0)) {
            if (numVisible > 0) {
                sb.append(delimiter);
            }
            sb.append(chunk);
            sb.append(MatchGame.getDisplayText("letters_batch_timer_label_seconds"));
        }
    }

    @Override
    public void finish() {
        // onFinish is not cleared, so each call runs it again.
        this.label.setText(MatchGame.getDisplayText("letters_batch_timer_label_finished"));
        this.finished = true;
        if (this.onFinish != null) {
            this.onFinish.run();
        }
    }

    @Override
    public void formatTime(StringBuilder sb, long timeLeft) {
        formatTimeLeft(sb, timeLeft, "  ");
    }

}

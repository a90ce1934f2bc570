/*
 * A group that holds ClaimVipPopup's non-active countdown bar and keeps its timer label current.
 * Each act call adds the frame time to elapsed. Once more than a second has built up, it reads the
 * frame clock and either rebuilds the owner's content when the claim timer is due, or appends the
 * remaining time to the shared StringBuilder. It then sets that builder as the label text.
 */
package popup.vip;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.profile.util.StringUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CountdownGroup extends Group {
    public final FutureTimer clock;
    public float elapsed = 0.0f;
    public final Label label;
    public final ClaimVipPopup owner;
    public final StringBuilder text;

    public CountdownGroup(ClaimVipPopup popup,
                   FutureTimer timerClock, StringBuilder timeText, Label label) {
        this.owner = popup;
        this.clock = timerClock;
        this.text = timeText;
        this.label = label;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        // refresh the countdown about once a second
        if (this.elapsed > 1.0f) {
            // Subtracting one instead of resetting keeps the leftover fraction, e.g. 1.03 becomes
            // 0.03, so refreshes don't drift.
            this.elapsed -= 1.0f;

            final TimeSignature now = MatchGame.instance.getFrameTimer(500L);

            if (this.clock.isDue(now)) {
                ClaimVipPopup popup = this.owner;
                popup.buildContent(popup.content);
            } else {
                long remainingTime =
                    this.clock.remainingMillis(MatchGame.instance.getFrameTimer(500L));
                StringUtils.appendTime(this.text, remainingTime);
            }
            this.label.setText(this.text);
        }
        this.elapsed += deltaTime;
    }
}

/*
 * A centred label that shows TutorialGameScreen's wholeSeconds as mm:ss and rebuilds its text only
 * when that value changes.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StringBuilder;

import app.bonus.chest.TutorialGameScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;

public class CountdownLabel extends ActionNode {
    public StringBuilder timerText;
    public Label label;
    public long remainingSeconds;

    public CountdownLabel(String fontName) {
        this.setTransform(false);
        this.remainingSeconds = 0L;
        Label createdLabel;
        // timerText is still null when passed here. It is then pointed at the label's own
        // StringBuilder, so updateText edits the label's text directly.
        this.label = createdLabel = MatchGame.createTextLabel(this.timerText, "bitmap_32", ChestConstants.colorDarkBrown, fontName);
        this.timerText = createdLabel.getText();
        this.label.setAlignment(1);
        this.label.setPosition(-this.label.getWidth() / 2.0F, -this.label.getHeight() / 2.0F);
        this.addActor(this.label);
    }

    @Override
    public void act(float delta) {
        // Comparing with the previous value limits formatting to once per changed second.
        long previousSeconds = this.remainingSeconds;
        this.remainingSeconds = TutorialGameScreen.getInstance().wholeSeconds;
        if (this.remainingSeconds != previousSeconds) {
            this.updateText();
        }

    }

    @Override
    public void reset() {
        // Skipped after finish, which sets label to null.
        if (this.label != null) {
            this.remainingSeconds = 0L;
            this.updateText();
        }
    }

    @Override
    public void finish() {
        this.remove();
        this.label = null;
    }

    public final void updateText() {
        this.timerText.setLength(0);
        // The long is cast to int before dividing. For example, 125 seconds gives minutes 2 and
        // seconds 5, shown as 02:05.
        int minutes = (int) this.remainingSeconds / 60;
        this.timerText.append(String.format("%02d:%02d", minutes, (int) this.remainingSeconds - minutes * 60));
        // The buffer is changed without setText, so the label is told to lay out again here.
        this.label.invalidateHierarchy();
    }
}

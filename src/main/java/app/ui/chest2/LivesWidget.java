/*
 * Top-panel lives display made of a heart icon over a stretched counter patch and a label showing
 * the time to the next life or a fixed text. Over the heart sits either the lives count or an
 * infinite-lives image. The constructor builds this layout once, and each act call rebuilds the
 * timer text and swaps the count or image using TaskScheduler.audioManager. A tap anywhere inside
 * its rectangle runs AddLivesTask.
 */
package app.ui.chest2;

import app.ui.action.ActionNode;
import app.profile.util.StringUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameColors;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.meta.TaskScheduler;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LivesWidget extends ActionNode {

    public static final Color labelColor = GameColors.text;
    public static final Color timerColor = Color.valueOf("edc65c");
    public AtlasImage heartIcon;
    public ScaledButton counter;
    public StringBuilder timerText;
    public AtlasImage livesItem;
    public Label livesLabel;
    public Label countLabel;


    public LivesWidget() {
        setTransform(false);
        Group group = new Group();
        group.setTransform(false);
        this.heartIcon = new AtlasImage("meta_atlas", "heart");
        // The counter's width is derived from the heart icon through StringUtils.offsetX with
        // 2 and 145.
        ScaledButton scaledButton = new ScaledButton(MatchThreeGame.findAtlasData("meta_atlas").createPatch("top_counter"), StringUtils.offsetX(this.heartIcon, 2.0f, 145.0f), 0.0f);
        this.counter = scaledButton;
        // The counter starts a third of the way into the heart and is vertically centered on the
        // heart's middle; the heart is added after it, so it is drawn over the counter's left end.
        scaledButton.setX(this.heartIcon.getWidth() / 3.0f);
        this.counter.setY(this.heartIcon.getHeight() / 2.0f, 1);
        group.addActor(this.counter);
        group.addActor(this.heartIcon);
        // The group spans from its origin to the counter's right edge and the heart's top.
        group.setSize(this.counter.getRight(), this.heartIcon.getTop());
        this.timerText = new StringBuilder();
        AtlasImage atlasImage = new AtlasImage("meta_atlas", "lives_item_inf");
        this.livesItem = atlasImage;
        atlasImage.setPosition(9.0f, 21.0f);
        // Runs before livesLabel exists so the text is ready to build the label; the null check in
        // updateTimerText skips the label work on this call.
        updateTimerText();
        StringBuilder sb = this.timerText;
        // More than five characters, i.e. longer than mm:ss, selects the layout with hours.
        this.livesLabel = MatchGame.createTextLabel(sb, sb.length() > 5 ? MatchGame.getText("lives_count_upper_panel_with_hours") : MatchGame.getText("lives_count_upper_panel"), labelColor, "main");
        this.countLabel = MatchGame.createTextLabel("" + LivesManager.getInstance().getTotalLives(), MatchGame.getText("lives_count_upper_panel"), timerColor, "main");
        Actor label = this.livesLabel;
        label.setPosition(92.0f - (label.getWidth() / 2.0f), 26.0f - (this.livesLabel.getHeight() / 2.0f));
        addActor(group);
        addActor(this.livesLabel);
        refreshLivesIcon();
        setSize(group.getWidth(), group.getHeight());
        StringUtils.onClick(this, AddLivesTask.INSTANCE);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateTimerText();
        refreshLivesIcon();
    }

    @Override
    public void reset() {
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (!isVisible()) {
            return null;
        }
        if (x < 0.0f || x >= getWidth() || y < 0.0f || y >= getHeight()) {
            return null;
        }
        // Answers this for any point inside its half-open rectangle, so children never take the
        // hit and the whole widget behaves as one button.
        return this;
    }

    @Override
    public void setWidth(float width) {
        // The counter stretches to end at the new width, then the label is recentered between the
        // counter's right edge and the heart's right edge, shifted 7 to the left.
        this.counter.setWidth(width - this.counter.getX());
        super.setWidth(width);
        this.livesLabel.setPosition(((this.counter.getRight() + this.heartIcon.getRight()) / 2.0f) - 7.0f, 26.0f, 1);
    }

    // Shows the infinite-lives icon when the count is -1, otherwise the lives count.
    public final void refreshLivesIcon() {
        int lives = TaskScheduler.audioManager.getTotalLives();
        if (lives == -1) {
            addActor(this.livesItem);
            removeActor(this.countLabel);
            return;
        }
        Label label = this.countLabel;
        label.setText(lives);
        label.pack();
        // Centered 1 left of the heart's center at y 29, one higher for counts above 9, e.g. 12
        // sits at 30.
        this.countLabel.setPosition(this.heartIcon.getX(1) - 1.0f, (lives > 9 ? 1 : 0) + 29, 1);
        addActor(this.countLabel);
        removeActor(this.livesItem);
    }

    public final void updateTimerText() {
        long remaining = TaskScheduler.audioManager.getMillisUntilNextLife();
        this.timerText.setLength(0);
        if (remaining > 0) {
            long hours = remaining / 3600000;
            if (hours > 0) {
                // An hour or more uses CountdownTimerLabel's format with a single space separator.
                app.ui.chest2.CountdownTimerLabel.formatTimeLeft(this.timerText, remaining, " ");
            } else {
                // Here hours is 0, so hourMillis is 0 and the split is plain minutes and seconds:
                // 754000 ms gives 12:34 and 65000 ms gives 01:05.
                long hourMillis = hours * 3600000;
                long minutes = (remaining - hourMillis) / 60000;
                long seconds = ((remaining - hourMillis) - (60000 * minutes)) / 1000;
                if (minutes < 10) {
                    this.timerText.append('0');
                }
                this.timerText.append(minutes);
                this.timerText.append(':');
                if (seconds < 10) {
                    this.timerText.append('0');
                }
                this.timerText.append(seconds);
            }
        } else if (TaskScheduler.audioManager.isUnlimited()) {
            this.timerText.append(MatchGame.getDisplayText("lives_timer_upper_panel_unlimited"));
        } else {
            this.timerText.append(MatchGame.getDisplayText("lives_timer_upper_panel"));
        }
        Label label = this.livesLabel;
        if (label != null) {
            int previousLength = label.getText().length;
            label.setText(this.timerText);
            // The layout here depends on the whole hours left, while the constructor chooses by
            // text length.
            if (remaining / 3600000 > 0) {
                MatchGame.applyLayout(this.livesLabel, MatchGame.getLayoutByKey("lives_count_upper_panel_with_hours"));
            } else {
                MatchGame.applyLayout(this.livesLabel, MatchGame.getLayoutByKey("lives_count_upper_panel"));
            }
            this.livesLabel.setPosition(((this.counter.getRight() + this.heartIcon.getRight()) / 2.0f) - 7.0f, 26.0f, 1);
        }
    }
}

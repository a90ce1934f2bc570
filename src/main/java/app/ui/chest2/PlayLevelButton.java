/*
 * Square play button showing the current level, with a tilted crown badge near its top-right
 * corner. Taps run AdvanceFlowRunnable unless the level is past the last one; in that case the
 * button shows a coming-soon text and only vibrates. onShow and onHide restart a squash pulse
 * driven by act, spawn particles and make the crown hop. onUpdate rebuilds the text, size and
 * crown pose and cancels any crown animation.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameColors;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.meta.TaskScheduler;
import app.ui.bar.ScaledButton;
import app.ui.listeners.VibrateListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

public class PlayLevelButton extends ChestStateView {
    public static final Color labelColor = GameColors.buttonText;
    /**
     * Shared static rest pose of the crown: x is measured left from the content's right edge and y
     * up from the bottom, so changing these moves the crown of every button.
     */
    public static float iconOffsetX = 68.0f;
    public static float iconOffsetY = 80.0f;
    public static float iconRotation = -15.0f;
    public float pulseAmount;
    /**
     * Blocks a second entrance animation while set; onUpdate clears it.
     */
    public boolean animating = false;
    public ScaledButton background;
    public CrownBadge icon;
    public Group content;
    public Label label;
    public float pulseStrength = 1.0f;
    /**
     * Seconds since the pulse started; the initial 0.3 means no pulse, and 1000.3 is the idle
     * value act jumps to.
     */
    public float pulseTimer = 0.3f;

    public PlayLevelButton() {
        setTransform(false);
        int level = TaskScheduler.level;
        this.content = new Group();
        NinePatch region = MatchThreeGame.findAtlasData("meta_atlas").createPatch("square_green_btn");
        Label createTextLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("square_play_btn_title") + " " + level, MatchGame.getText("square_play_btn_title"), labelColor, "main");
        this.label = createTextLabel;
        this.background = new ScaledButton(region, 220.0f, 90.0f);
        this.label.setPosition(this.background.getWidth() / 2.0f, this.background.getHeight() / 2.0f, 1);
        this.content.addActor(this.background);
        this.content.addActor(this.label);
        addActor(this.content);
        this.content.setSize(this.background.getWidth(), this.background.getHeight());
        // A centered origin lets the pulse in act scale the content around its middle.
        this.content.setOrigin(1);
        setSize(this.content.getWidth(), this.content.getHeight());
        this.icon = new CrownBadge();
        // E.g. a 220-wide content puts the crown at (152, 80).
        this.icon.setPosition(this.content.getWidth() - iconOffsetX, iconOffsetY);
        this.icon.setRotation(iconRotation);
        addActor(this.icon);
        // Past the last level the click runnable is never attached: existing listeners are
        // dropped, a VibrateListener(18) takes over, and reset sets the coming-soon text again.
        if (level > MatchGame.getLevelInfo().getTotalLevels()) {
            this.label.setText(MatchGame.getDisplayText("play_btn_coming_soon"));
            this.label.pack();
            clearListeners();
            addListener(new VibrateListener(18));
            reset();
        } else {
            StringUtils.onClick(this, new AdvanceFlowRunnable(this));
        }
        this.content.setScale(1.0f);
    }

    public final void playEntranceAnimation() {
        // The guard stops overlapping runs. The timeline lasts 0.3 s: 0.15 s rising to 10 above
        // rest while turning to +15, then 0.075 s up to 15 above and back while turning to -22.5,
        // then 0.075 s up to 8 above and back while settling at -15.
        if (!this.animating) {
            this.animating = true;
            Actor actor = this.icon;
            float targetX = this.content.getWidth() - iconOffsetX;
            float raisedY = iconOffsetY + 10.0f;
            Interpolation curve = Interpolation.pow4In;
            ParallelAction rise = Actions.parallel(Actions.moveTo(targetX, raisedY, 0.15f, curve), Actions.rotateTo(-iconRotation, 0.15f, curve));
            float bounceX = this.content.getWidth() - iconOffsetX;
            float bounceY = iconOffsetY + 15.0f;
            Interpolation bounceCurve = Interpolation.pow4Out;
            actor.addAction(Actions.sequence(rise,
                    Actions.parallel(Actions.sequence(Actions.moveTo(bounceX, bounceY, 0.0375f, bounceCurve),
                            Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY, 0.0375f, curve)),
                            Actions.rotateTo(iconRotation * 1.5f, 0.075f, bounceCurve)),
                    Actions.parallel(Actions.sequence(Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY + 8.0f, 0.0375f, bounceCurve),
                            Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY, 0.0375f, curve)),
                            Actions.rotateTo(iconRotation, 0.075f, bounceCurve)),
                    Actions.run(new ClearBusyRunnable(this))));
        }
    }

    // Squash-and-stretch pulse that runs for 0.3 seconds after pulseTimer is reset.
    @Override
    public void act(float delta) {
        super.act(delta);
        float timer = this.pulseTimer;
        // At timer 0.15 the sine is 1, so with strength 1 the amount is 0.4, giving scaleY 0.6 and
        // scaleX 1.2; with strength 0.3 it is 0.12, giving 0.88 and 1.06.
        if (timer < 0.3f) {
            this.pulseAmount = (float) (Math.sin((timer / 0.3f) * 3.141592653589793d) * this.pulseStrength) * 0.4f;
            this.content.setScaleY(1.0f - this.pulseAmount);
            this.content.setScaleX((this.pulseAmount * 0.5f) + 1.0f);
        } else if (timer > 0.3f && timer < 1000.3f) {
            // Once past 0.3, the scale is restored a single time and the timer jumps to 1000.3;
            // adding delta then keeps it above both ranges, so neither branch runs until
            // pulseTimer is set lower again.
            this.pulseTimer = 1000.3f;
            this.pulseAmount = 0.0f;
            this.content.setScaleY(1.0f);
            this.content.setScaleX(1.0f);
        }
        this.pulseTimer += delta;
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        // Group transform is off while the button's own scale is 1, so drawing skips the transform
        // matrix, and on otherwise; the content's pulse scale is separate and not checked here.
        if (MathUtils.isEqual(getScaleX(), 1.0f) && MathUtils.isEqual(getScaleY(), 1.0f)) {
            setTransform(false);
            super.draw(batcher, parentAlpha);
            return;
        }
        setTransform(true);
        super.draw(batcher, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Hits inside the rectangle return content, not this, so the event starts at content and
        // bubbles to this button's listeners; the crown never takes the hit.
        if (touchable && !isTouchable()) {
            return null;
        }
        if (!isVisible()) {
            return null;
        }
        if (x < 0.0f || x >= getWidth() || y < 0.0f || y >= getHeight()) {
            return null;
        }
        return this.content;
    }

    @Override
    public void reset() {
        this.pulseStrength = 1.0f;
        int level = TaskScheduler.level;
        if (level <= MatchGame.getLevelInfo().getTotalLevels()) {
            this.label.setText(MatchGame.getDisplayText("square_play_btn_title") + " " + level);
        } else {
            this.label.setText(MatchGame.getDisplayText("play_btn_coming_soon"));
        }
        this.label.pack();
        Label title = this.label;
        title.setPosition(this.background.getWidth() / 2.0f, this.background.getHeight() / 2.0f, 1);
        this.icon.reset();
    }

    @Override
    public void onShow() {
        this.pulseTimer = 0.0f;
        reset();
        // Set after reset, which would otherwise put the strength back to 1.
        this.pulseStrength = 0.3f;
        // The pooled group and particle are reset because obtained objects can hold state from
        // earlier use.
        ParticleGroup particleGroup = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
        particleGroup.reset();
        particleGroup.relative = true;
        Particle particle = (Particle) Pools.get(Particle.class, 100).obtain();
        particle.reset();
        particle.velocityX = 180.0f;
        particle.velocityY = 180.0f;
        particle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        particle.scale = 0.3f;
        particle.gravity = 0.0f;
        particle.drag = 0.05f;
        particle.scaleDecay = 0.01f;
        particle.fadeStart = 0.1f;
        ParticleSpawner.Rect2 rect2 = new ParticleSpawner.Rect2(getWidth() / 2.0f, getHeight() / 2.0f, 0.0f, 0.0f, 1.0f);
        ParticleSpawner.spawnFromTemplate(particleGroup, rect2, 10, 8.0f, particle);
        addActor(particleGroup);
        playEntranceAnimation();
    }

    @Override
    public void onHide() {
        // A full-strength pulse restarts here, unlike the 0.3 strength used by onShow.
        this.pulseStrength = 1.0f;
        this.pulseTimer = 0.0f;
        int crownLimit = TaskScheduler.crownLimit;
        CrownBadge crownBadge = this.icon;
        // When the crown limit exceeds the badge's last level, the crown jumps 50 up and
        // straightens, shrinks to half, runs LevelResetTask while small, springs back to full
        // size, then repeats the entrance rise, dip and hop; those later moveTo steps use absolute
        // targets, so they undo the 50-unit jump.
        if (crownLimit > crownBadge.lastLevel) {
            Action[] actions = new Action[7];
            Interpolation bounceCurve = Interpolation.pow4Out;
            actions[0] = Actions.parallel(Actions.moveBy(0.0f, 50.0f, 0.15f, bounceCurve), Actions.rotateTo(0.0f, 0.15f, bounceCurve));
            actions[1] = Actions.scaleTo(0.5f, 0.5f, 0.075f);
            actions[2] = Actions.run(new LevelResetTask(this));
            actions[3] = Actions.scaleTo(1.0f, 1.0f, 0.15f, new Interpolation.ElasticOut(3.0f, 10.0f, 7, 1.5f));
            float targetX = this.content.getWidth() - iconOffsetX;
            float raisedY = iconOffsetY + 10.0f;
            Interpolation curve = Interpolation.pow4In;
            actions[4] = Actions.parallel(Actions.moveTo(targetX, raisedY, 0.15f, curve), Actions.rotateTo(-iconRotation, 0.15f, curve));
            actions[5] = Actions.parallel(Actions.sequence(Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY + 15.0f, 0.0375f, bounceCurve),
                    Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY, 0.0375f, curve)), Actions.rotateTo(iconRotation * 1.5f, 0.075f, bounceCurve));
            actions[6] = Actions.parallel(Actions.sequence(Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY + 8.0f, 0.0375f, bounceCurve),
                    Actions.moveTo(this.content.getWidth() - iconOffsetX, iconOffsetY, 0.0375f, curve)), Actions.rotateTo(iconRotation, 0.075f, bounceCurve));
            crownBadge.addAction(Actions.sequence(actions));
        } else {
            // Otherwise only the entrance hop plays, and only if none is already running.
            playEntranceAnimation();
        }
        ParticleGroup particleGroup = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
        particleGroup.reset();
        particleGroup.relative = true;
        float width = this.content.getWidth();
        float margin = 72;
        float innerWidth = width - margin;
        // margin + innerWidth is just the content width, so a 220-wide content yields about 7.7
        // and 12.62 for the first two values, 137.64 for the fourth and 33.48 for the fifth.
        ParticleSpawner.spawnRing(particleGroup, new ParticleSpawner.Rect2((margin + innerWidth) * 0.06999999f / 2.0f, (margin + 3.0f) * 0.06999999f / 2.0f + 10.0f, 2.79f, innerWidth * 0.93f, 36 * 0.93f), 250, 4.0f);
        addAction(Actions.delay(0.075f, Actions.run(new ResetAndAddTask(this, particleGroup))));
    }

    @Override
    public void onUpdate() {
        // Reads the session's cumulative level, unlike reset, which reads TaskScheduler.level;
        // past the last level the content is also disabled.
        int level = MatchGame.getSession().getCumulativeLevel();
        if (level <= MatchGame.getLevelInfo().getTotalLevels()) {
            this.label.setText(MatchGame.getDisplayText("square_play_btn_title") + " " + level);
        } else {
            this.label.setText(MatchGame.getDisplayText("play_btn_coming_soon"));
            StringUtils.disable(this.content);
        }
        this.label.pack();
        this.label.setPosition(this.background.getWidth() / 2.0f, this.background.getHeight() / 2.0f, 1);
        // The center is read before resizing and restored after, so the button stays centered on
        // the same point.
        float x = getX(1);
        float y = getY(1);
        this.content.setSize(this.background.getWidth(), this.background.getHeight());
        this.content.setOrigin(1);
        setSize(this.content.getWidth(), this.content.getHeight());
        setPosition(x, y, 1);
        this.icon.reset();
        CrownBadge crownBadge = this.icon;
        crownBadge.setPosition(this.content.getWidth() - iconOffsetX, iconOffsetY);
        this.icon.setRotation(iconRotation);
        // Cancelling the crown's actions and clearing animating lets the next
        // playEntranceAnimation start from the reset pose.
        this.icon.clearActions();
        this.animating = false;
    }
}

/*
 * Shows crown rush progress: a bar filled in thirds, one green arrow per shown crown level, a
 * countdown label refreshed about once a second, a hint and a continue button.
 * TaskScheduler.crownLimit is the shared count of levels already shown. When CrownRushManager
 * reports more crowns, onEnterEnd raises that count by one. act then animates the bar from the old
 * third to the new one, fades in the new arrow and emits sparks along the bar's top edge.
 * markFinished returns the pooled spark emitter.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.audio.SoundManager;
import app.chest.save.ChestConstants;
import app.chest.save.CrownRushManager;
import app.chest.save.MatchGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.game.meta.TaskScheduler;
import app.ui.ViewportGroup;
import app.ui.bar.ProgressHeightBar;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

import java.util.Random;

public class CrownRushPopup extends PopupBase {
    /**
     * Used as vertical offsets: addArrow places arrow i at content height minus
     * dp(REWARD_ANGLES[i] + 115), so arrow 0 sits lowest (362 dp down) and arrow 2 highest (188.5
     * dp down).
     */
    public static final float[] REWARD_ANGLES = {247.0f, 161.0f, 73.5f};
    public AtlasImage[] arrows;
    public ProgressHeightBar arrowsContainer;
    public Label timerLabel;
    public float elapsedTime;
    /**
     * Bar fill the animation has reached so far, where one crown level equals one third.
     */
    public float lastProgress;
    public ParticleGroup sparkEmitter;
    public Particle sparkEffect;

    public CrownRushPopup() {
        super(MatchGame.getDisplayText("wooden_popup_crown_rush"), 5);
        buildContent(content);
    }

    @Override
    public void buildContent(Group root) {
        buildBackground(content);
        Actor staticArt = new AtlasSprite("rare_assets_atlas", "static_content");
        staticArt.setY(root.getHeight() - staticArt.getHeight() - 115.0f);
        staticArt.setX(root.getWidth() / 2.0f - staticArt.getWidth() / 2.0f + 0.0f);
        arrows = new AtlasImage[3];
        root.addActor(staticArt);
        TextureRegion fullbar = new TextureRegion(MatchGame.loadTextureRegionByKey("popups_atlas", "fullbar"));
        // The bar starts at the levels already shown, e.g. crownLimit 2 gives 0.667, so only a
        // later increase is animated.
        float startValue = TaskScheduler.crownLimit / 3.0f;
        lastProgress = startValue;
        arrowsContainer = new ProgressHeightBar(fullbar, startValue);
        arrowsContainer.setX(StringUtils.dp(75.0f));
        arrowsContainer.setY(content.getHeight() - StringUtils.dp(376.5f));
        root.addActor(arrowsContainer);
        for (int i = 0; i < TaskScheduler.crownLimit; i++) {
            addArrow(i);
        }
        // Emitter and particle template both come from pools; markFinished frees the emitter back
        // to its pool.
        sparkEmitter = Pools.get(ParticleGroup.class, 100).obtain();
        sparkEmitter.reset();
        ParticleGroup particleGroup = sparkEmitter;
        particleGroup.relative = true;
        particleGroup.keepAlive = true;
        sparkEffect = Pools.get(Particle.class, 100).obtain();
        sparkEffect.reset();
        Particle newParticle = sparkEffect;
        newParticle.velocityX = 10.0f;
        newParticle.velocityY = 10.0f;
        newParticle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        // This particle is the template handed to spawnFromTemplate in act; the velocity set just
        // above is overwritten with zero here.
        Particle newParticle2 = sparkEffect;
        newParticle2.scale = 0.15f;
        newParticle2.gravity = 0.0f;
        newParticle2.drag = 0.05f;
        newParticle2.scaleDecay = 0.005f;
        newParticle2.velocityX = 0.0f;
        newParticle2.velocityY = 0.0f;
        root.addActor(sparkEmitter);
        ViewportGroup timerLabel2 = MatchGame.createImageWidget(CrownRushManager.getInstance().getTimeLabel(), MatchGame.getText("wooden_popup_crown_rush_time"), ChestConstants.colorDarkBrown);
        timerLabel = timerLabel2;
        timerLabel2.setX((root.getWidth() / 2.0f - timerLabel2.getWidth() / 2.0f) + StringUtils.dp(15.0f));
        timerLabel.setY(root.getHeight() - StringUtils.dp(431.0f));
        root.addActor(timerLabel);
        ViewportGroup hint = MatchGame.createImageWidget(MatchGame.getDisplayText("wooden_popup_crown_rush_tut"), MatchGame.getText("wooden_popup_crown_rush_tut"), ChestConstants.colorDarkBrown);
        hint.setAlignment(1);
        hint.pack();
        hint.setX(root.getWidth() / 2.0f - hint.getWidth() / 2.0f);
        hint.setY(root.getHeight() - StringUtils.dp(505.0f));
        root.addActor(hint);
        Actor continueBtn = createDefaultButton(MatchGame.getDisplayText("wooden_popup_action_continue"), new ShowGamePopupTask(this));
        continueBtn.setX((root.getWidth() / 2.0f) - (continueBtn.getWidth() / 2.0f));
        root.addActor(continueBtn);
        // The default exit button is removed, leaving the continue button as the only control
        // built here.
        exitButton.remove();
    }

    public final void addArrow(int index) {
        AtlasImage buffLabel = new AtlasImage("popups_atlas", "green_arrow");
        buffLabel.setX(StringUtils.dp(241.0f));
        buffLabel.setY(content.getHeight() - StringUtils.dp(REWARD_ANGLES[index] + 115.0f));
        arrows[index] = buffLabel;
        content.addActor(buffLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The label is refreshed once the accumulated time reaches a second; the counter is reset
        // to zero rather than reduced, so time past the second is dropped.
        float elapsed = this.elapsedTime + delta;
        this.elapsedTime = elapsed;
        if (elapsed >= 1.0f) {
            this.timerLabel.setText(CrownRushManager.getInstance().getTimeLabel());
            this.elapsedTime = 0.0f;
        }
        int shownCrowns = TaskScheduler.crownLimit;
        float progress = this.lastProgress;
        // Animate the bar towards the current crown count
        if (shownCrowns / 3.0f - progress > 0.001f) {
            Random random = MathUtils.random;
            float newProgress = StringUtils.approach(shownCrowns / 3.0f, progress, 0.08f, progress);
            float emitInterval = delta * 0.15f;
            this.arrowsContainer.setProgress(newProgress);
            AtlasImage[] atlasImageArr = this.arrows;
            int crownLimit = TaskScheduler.crownLimit;
            // Creates the top arrow if crownLimit rose without one, so the alpha update below has
            // an actor to colour.
            if (atlasImageArr[crownLimit - 1] == null) {
                addArrow(crownLimit - 1);
            }
            // Alpha rises across the last third: with crownLimit 2 and a fill of 0.5 it is (0.5 -
            // 0.333) * 3 = 0.5, reaching 1 at 0.667.
            this.arrows[TaskScheduler.crownLimit - 1].setColor(1.0f, 1.0f, 1.0f, (newProgress - (TaskScheduler.crownLimit - 1) / 3.0f) * 3.0f);
            this.sparkEmitter.setPosition(this.arrowsContainer.getX(), this.arrowsContainer.getTop());
            // A spark is spawned on the bar's top edge only when this frame's step exceeds 0.15
            // times delta, e.g. more than 0.0025 at 60 frames per second.
            if (newProgress - this.lastProgress > emitInterval) {
                ParticleSpawner.spawnFromTemplate(this.sparkEmitter, new ParticleSpawner.Rect2(0.0f, 0.0f, 0.0f, this.arrowsContainer.getWidth(), 0.0f), 1, 8.0f, this.sparkEffect, ParticleSpawner.PerimeterPath.PerimeterSide.top);
            }
            this.lastProgress = newProgress;
            return;
        }
        // Once the fill is within 0.001 of the target, or above it, it snaps to exactly crownLimit
        // / 3.
        float clamped = shownCrowns / 3.0f;
        this.lastProgress = clamped;
        this.arrowsContainer.setProgress(clamped);
    }

    @Override
    public void markFinished() {
        super.markFinished();
        // The emitter leaves the stage before it is freed, so the pooled object is not still
        // attached to this popup when reused.
        this.sparkEmitter.remove();
        Pools.free(this.sparkEmitter);
    }

    @Override
    public void onEnterEnd() {
        int crowns = CrownRushManager.getInstance().getCrowns();
        int i = TaskScheduler.crownLimit;
        // One level is added per entry even when crowns exceed crownLimit by more. E.g. crownLimit
        // 1 with 2 crowns sets the fill start to 0.333, crownLimit to 2 and a transparent arrow at
        // index 1, which act then animates toward 0.667.
        if (crowns > i) {
            this.lastProgress = i / 3.0f;
            TaskScheduler.crownLimit = i + 1;
            addArrow(TaskScheduler.crownLimit - 1);
            this.arrows[TaskScheduler.crownLimit - 1].setColor(1.0f, 1.0f, 1.0f, 0.0f);
            SoundManager.play(139);
            SoundManager.play(141);
        }
    }
}

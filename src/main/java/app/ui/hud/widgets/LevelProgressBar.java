/*
 * Drives the level score progress bar: each frame act reads the eased score from a ProgressCounter
 * and maps it onto a nine-patch fill whose width is split into segments ending at three star
 * marks. When the score crosses a threshold, spawnStar pops in a star with a glow and schedules a
 * StarBurstTask, which sends particles into the particles group. reset reloads the thresholds from
 * LevelState and clears the stars, fill and effects. The bar does not update while the popup queue
 * holds anything.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.effect.EffectGroup2;
import app.game.MatchThreeGame;
import app.game.play.level.LevelState;
import app.popup.booster.PopupManager;
import app.ui.BounceWrapper;
import app.ui.PausableParallelAction;
import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;

public class LevelProgressBar extends ActionNode {
    /**
     * Fractions of the bar width where the three stars sit: 0.262, 0.6545 and 0.935 of 450 units.
     * The last 0.065 of the bar fills only when target exceeds secondStarValue.
     */
    public static final double[] STAR_FRACTIONS = new double[]{0.262d, 0.6545d, 0.935d};
    /**
     * Width the fill reaches at target; spawnStar and StarBurstTask use a literal 450, so the star
     * marks line up with the fill only while this stays 450.
     */
    public double barWidth;
    /**
     * Scales the nine-patch edges; any value below 1 also shifts the fill to (-1, -1).
     */
    public double barScale;
    public NinePatchDrawable bar;
    public Image fill;
    
    /**
     * These three thresholds are copied from LevelState's one-, two- and three-star scores in
     * reset.
     */
    public double minValue;
    public double firstStarValue;
    public double secondStarValue;
    /**
     * current is the value drawn this frame; target is the value at which the fill spans the whole
     * bar.
     */
    public double current;
    public double target;
    public ProgressCounter source;
    
    /**
     * One star wrapper per threshold, null until spawned; reset removes and nulls them.
     */
    public Group[] stars;
    public EffectGroup2 particles;
    public TextureRegion particleRegion;
    public Group root;

    public double fillWidth;
    
    public LevelProgressBar(ProgressCounter source) {
        setTransform(false);
        
        this.source = source;
        
        particleRegion = MatchThreeGame.findRegion("density_in_game_ui_atlas", "star_particle");
        particles = new EffectGroup2();
        
        root = new Group();
        particles.blending = true;
        root.setTransform(false);

        // 1 / 1.5f is computed in float and then widened, so barScale is about 0.6667.
        barScale = 1 / 1.5f;
        barWidth = 450d;

        final TextureAtlas.AtlasRegion barGfx = MatchThreeGame.findRegion("density_in_game_ui_atlas", "level_progress");

        int insetLeft = 8, insetRight = 8, insetTop = 8, insetBottom = insetTop;

        NinePatch patch = new NinePatch(barGfx, insetLeft, insetRight, insetTop, insetBottom);
        patch.scale((float)barScale, (float)barScale);

        bar = new NinePatchDrawable(patch);

        // The fill stretches the same nine-patch, so setWidth lengthens its middle while the
        // 8-unit insets keep the edges from stretching.
        fill = new Image(bar, Scaling.stretch, 1);
        stars = new Group[3];

        if (barScale < 1d) {
            fill.setPosition(-1f, -1f);
        }
        
        // Child order sets draw order: glows in root first, then particles, then the fill, with
        // star wrappers added later on top.
        addActor(root);
        addActor(particles);
        // reset runs here because it resizes fill and clears stars, particles and root, so all of
        // them must already exist.
        reset();

        addActor(fill);
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);

        // While popups are queued current is not updated, so any stars crossed in the meantime
        // still spawn once the queue empties.
        if (!PopupManager.getInstance().isQueueEmpty()) return;

        // last holds the previous frame's value, so each branch can tell which thresholds were
        // crossed since then.
        double last = current;
        current = (float) source.shownValue;

        fill.setVisible(true);
        // Each branch also spawns any lower stars whose thresholds were crossed in the same
        // frame.
        if (current < minValue) {
            // less than minimum
            double ratio = MathUtils.clamp(current / minValue, 0d, 1d);
            // Example: minValue 1000 and current 500 give ratio 0.5 and a width of 0.262 * 450 *
            // 0.5 ≈ 58.95.
            fillWidth = STAR_FRACTIONS[0] * barWidth * ratio;
            // Very small widths, at or below the drawable's minimum width, hide the fill instead
            // of drawing it.
            if (fillWidth > bar.getMinWidth()) {
                fill.setWidth((float)fillWidth);
            } else {
                fill.setWidth(0f);
                fill.setVisible(false);
            }
        } else if (current < firstStarValue) {
            // Entering the first segment from below snaps the fill to the first star mark and
            // spawns that star once.
            if (last < minValue) {
                fillWidth = STAR_FRACTIONS[0] * barWidth;
                fill.setWidth((float)fillWidth);
                spawnStar(0);
            }

            double ratio = MathUtils.clamp((current - minValue) / (firstStarValue - minValue), 0d, 1d);
            // Example: thresholds 1000 and 2000 with current 1500 give (0.6545 - 0.262) * 0.5 *
            // 450 + 117.9 ≈ 206.21.
            fillWidth = (STAR_FRACTIONS[1] - STAR_FRACTIONS[0]) * ratio * barWidth + STAR_FRACTIONS[0] * barWidth;
            fill.setWidth((float)fillWidth);
        } else if (current < secondStarValue) {
            if (last < firstStarValue) {
                fillWidth = STAR_FRACTIONS[1] * barWidth;
                fill.setWidth((float)fillWidth);
                if (last < minValue) spawnStar(0);
                spawnStar(1);
            }

            // Example: thresholds 2000 and 3000 with current 2500 give 294.525 + 0.2805 * 0.5 *
            // 450 ≈ 357.64.
            double ratio = MathUtils.clamp((current - firstStarValue) / (secondStarValue - firstStarValue), 0d, 1d);
            fillWidth = (STAR_FRACTIONS[2] - STAR_FRACTIONS[1]) * ratio * barWidth + STAR_FRACTIONS[1] * barWidth;
            fill.setWidth((float)fillWidth);
        } else {
            // At or past the last threshold the fill first snaps to 0.935 of the bar, 420.75
            // units.
            if (last < secondStarValue) {
                fillWidth = STAR_FRACTIONS[2] * barWidth;
                fill.setWidth((float)fillWidth);
                if (last < minValue) spawnStar(0);
                if (last < firstStarValue) spawnStar(1);
                spawnStar(2);
            }

            // reset sets target equal to the third threshold, so this last segment fills only when
            // target is set higher.
            if (target > secondStarValue) {
                // Clamping current to target caps the fill at the full width; for example,
                // thresholds 3000 and 4000 with current 3500 give 420.75 + 0.065 * 0.5 * 450 ≈
                // 435.38.
                double ratio = MathUtils.clamp(current, 0d, target);
                ratio = MathUtils.clamp((ratio - secondStarValue) / (target - secondStarValue), 0d, 1d);
                fillWidth = (1d - STAR_FRACTIONS[2]) * ratio * barWidth + STAR_FRACTIONS[2] * barWidth;
                fill.setWidth((float)fillWidth);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The packed batch color is saved before drawing the children and restored afterwards, so
        // any color they leave on the batch does not carry over to actors drawn later.
        float color = batch.getPackedColor();
        super.draw(batch, parentAlpha);

        batch.setPackedColor(color);
    }
    
    @Override
    public void reset() {
        LevelState state = LevelState.INSTANCE;

        minValue = state.oneStarScore;
        firstStarValue = state.twoStarScore;
        secondStarValue = state.threeStarScore;
        
        // Starting from 0 makes the next act treat every threshold the source has already reached
        // as newly crossed, so those stars spawn.
        current = 0d;
        target = secondStarValue * 1d;
        
        // Pending actions are cleared before each star is detached, and the slot is nulled so a
        // later spawn can fill it.
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] != null) {
                stars[i].clearActions();
                stars[i].remove();
                stars[i] = null;
            }
        }
        
        fillWidth = 0f;
        fill.setWidth(0f);
        fill.setVisible(false);
        
        particles.clear();
        
        root.clear();
    }
    
    /**
     * Builds a star image inside a BounceWrapper at the star's mark and a glow behind it in root,
     * and schedules a StarBurstTask 0.55 s later; index must be 0, 1 or 2.
     */
    public void spawnStar(int index) {
        TextureRegion gfx = MatchThreeGame.findRegion("density_in_game_ui_atlas", "progress_star");
        final Actor starActor = new Image(gfx);
        final BounceWrapper wrapper = new BounceWrapper<>(starActor, 0.3d, 1.2d);
                
        // star actor
        final float starScale = 1 / 1.5f;
        
        starActor.setOrigin(1);
        // The star starts transparent at scale 0, then grows to starScale over 0.4 s and fades in
        // over 0.3 s.
        starActor.setScale(0f);
        starActor.setColor(1f, 1f, 1f, 0f);
        // Example: index 1 centers the wrapper at x = 0.6545 * 450 ≈ 294.5 and y = 8.
        wrapper.setPosition(
                ((float)(STAR_FRACTIONS[index] * 450d)) - (wrapper.getWidth() / 2f),
                7f - (wrapper.getHeight() / 2f) + 1f
        );
        
        // glow
        TextureRegion glowGfx = MatchThreeGame.findRegion("density_in_game_ui_atlas", "glowing_circle");
        final Actor glow = new Image(glowGfx);
        
        // The glow is centered on the wrapper's center, which is why the wrapper's position has to
        // be set first.
        glow.setPosition(wrapper.getX(1), wrapper.getY(1), 1);
        glow.setOrigin(1);
        glow.setScale(0f);
        root.addActor(glow);

        // The burst is scheduled on this bar rather than on the star, so clearing a star's actions
        // does not cancel it.
        addAction(Actions.delay(0.55f, Actions.run(new StarBurstTask(this, index))));

        // Storing the wrapper lets reset find and remove it later.
        stars[index] = wrapper;
        addActor(wrapper);

        Interpolation interpolation = Interpolation.smoother;
        // The glow grows to full size over 0.6 s and, after a 0.1 s delay, fades out over 0.5 s,
        // both on the smoother curve.
        glow.addAction(PausableParallelAction.parallel(
                Actions.delay(0.45f),
                Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.6f, interpolation),
                        Actions.delay(0.1f, Actions.alpha(0f, 0.5f, interpolation))
                )
        ));

        starActor.addAction(PausableParallelAction.parallel(
                Actions.parallel(
                        Actions.scaleTo(starScale, starScale, 0.4f, interpolation),
                        Actions.alpha(1f, 0.3f, interpolation)
                )
        ));

        // The inline action calls wrapper.resetIfDone and returns true, so it completes on its
        // first act.
        wrapper.addAction(PausableParallelAction.parallel(
                Actions.delay(0.3f),
                new Action() {
                    @Override
                    public boolean act(float v) {
                        wrapper.resetIfDone();
                        return true;
                    }
                }
        ));
    }
}

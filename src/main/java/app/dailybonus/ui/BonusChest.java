/*
 * Actor group for the bonus chest that bobs and tilts its icon while idleTime is below 0.3 s, and
 * draws its children with a second batch. AdvanceChestRunnable raises shakeTime;
 * ChestAnimationListener switches the chest's animation after it opens.
 */
package app.dailybonus.ui;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.board.effect.EffectGroup;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class BonusChest extends Group {
    public static BonusChest instance;

    public float bobOffset;
    public float shakeTime;
    /**
     * Starts at 0.3, so no bob plays until something sets it lower, e.g. to 0.
     */
    public float idleTime = .3f;
    public Group iconActor;
    public SkeletonActor skeletonBounds;
    public SkeletonActor animationBounds;
    public EffectGroup particles;
    public Skeleton skeleton;
    public AnimationState animationState;

    public BonusChest() {
        setSize(440.f, 440.f);
        iconActor = new Group();
        skeletonBounds = new SkeletonActor();
        animationBounds = new SkeletonActor();
        particles = new EffectGroup();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (idleTime < .3f) {
            // f follows half a sine wave across 0.3 s: at idleTime 0.15, f is 1, giving y 20 and
            // rotation 10; at 0 and 0.3 it is 0.
            float f = (float) Math.sin((idleTime / .3f) * Math.PI);
            bobOffset = f * 20.f;
            iconActor.setY(bobOffset);
            iconActor.setRotation(f * 10.f);
        } else {
            // Clamps idleTime so it stays at 0.3 until reset and does not grow without bound.
            idleTime = .3f;
            bobOffset = 0.f;
            iconActor.setY(0.f);
            iconActor.setRotation(0.f);
        }
        idleTime += delta;
    }

    @Override
    public void draw(Batch target, float alpha) {
            // Children are drawn with a separate batch
            target.end();

            MatchGame matchGame = MatchGame.instance;
            Batch batch = MatchThreeGame.instance.assetManager;

            batch.setProjectionMatrix(target.getProjectionMatrix());
            // The group's transform is set on the second batch so children draw in this group's
            // space; resetTransform puts the batch back afterwards.
            applyTransform(batch, computeTransform());
            batch.begin();

            drawChildren(batch, alpha);
            resetTransform(batch);

            batch.end();

            target.begin();
    }
}

/*
 * Draws a chest's Spine skeleton inside a UI group and plays a randomly chosen glow animation
 * every three to four seconds. The skeleton and animation state come from the given chest data.
 * draw suspends the stage batch and renders the child skeleton actor through the game's own batch,
 * using this node's transform plus a fixed offset. It then restarts the stage batch.
 */
package app.ui.chest2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

import app.atlas.screen.ChestSkeletonBase;
import app.ui.action.ActionNode;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

public class GlowJumpActor extends ActionNode {
    public static final String[] GLOW_ANIMATIONS = {"glowJump","glowJumpSides","glowJumpSides3"};

    public ChestSkeletonBase data;
    public Skeleton skeleton;
    public AnimationState animationState;
    public SkeletonActor skeletonActor;
    public float jumpTimer;
    public Matrix4 offsetTransform;
    public Matrix4 flipTransform;
    public Matrix4 baseTransform;

    public GlowJumpActor(ChestSkeletonBase skeletonData) {
        this.data = skeletonData;
        this.baseTransform = new Matrix4().idt();

        this.flipTransform = new Matrix4().idt();
        if (this.data.useSkeletonRender) {
            // A negative x scale mirrors the skeleton horizontally.
            this.flipTransform.val[0] = -1;
        }

        this.offsetTransform = new Matrix4().idt().translate(110.5f, 44.0f, 0.0f);
        // The offset (110.5, 44) is half of the 221 by 88 size, and the flip is applied after it,
        // so mirroring happens about the node's center.
        this.offsetTransform.mul(this.flipTransform);

        this.skeleton = this.data.batch;
        AnimationStateData atlas = this.data.renderer;

        this.animationState = this.data.atlas;
        this.animationState.setEmptyAnimations(0.0f);

        this.skeletonActor = new SkeletonActor();
        this.skeletonActor.setRenderer(MatchThreeGame.instance.json);
        this.skeletonActor.setSkeleton(this.skeleton);
        this.skeletonActor.setAnimationState(this.animationState);

        // The first jump comes after 1 to 4 seconds; later ones come after 3 to 4.
        this.jumpTimer = 1.0f + MathUtils.random(3.0f);
        addActor(this.skeletonActor);

        setSize(221.0F, 88.0F);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once the countdown reaches zero or below, track 0 is replaced with a non-looping glow
        // animation, chosen uniformly from the three names.
        if (this.jumpTimer <= 0) {
            this.jumpTimer = 3.0f + MathUtils.random(1.0f);
            this.animationState.setAnimation(0, GLOW_ANIMATIONS[MathUtils.random(GLOW_ANIMATIONS.length - 1)], false);
        }
        this.jumpTimer -= delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The incoming batch is ended so the game's batch can draw, and it is begun again before
        // returning so later actors on the stage still draw.
        batch.end();
        MatchGame game = MatchGame.instance;
        Batch spriteBatch = MatchThreeGame.instance.batch;
        this.baseTransform.set(batch.getProjectionMatrix());
        spriteBatch.setProjectionMatrix(this.baseTransform);

        Matrix4 displayTransform = computeTransform();
        displayTransform.mul(this.offsetTransform);
        applyTransform(spriteBatch, displayTransform);

        spriteBatch.begin();
        drawChildren(spriteBatch, parentAlpha);
        spriteBatch.end();

        batch.begin();
    }
}

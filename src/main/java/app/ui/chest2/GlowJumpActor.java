package app.ui.chest2;

import app.atlas.screen.ChestSkeletonBase;
import app.ui.action.ActionNode;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.atlas.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

public class GlowJumpActor extends ActionNode {
    public static final String[] GLOW_ANIMATIONS = {"glowJump","glowJumpSides","glowJumpSides3"};

    public ChestSkeletonBase data;
    public c.e.a.m skeleton;
    public c.e.a.b_2 animationState;
    public c.e.a.y.b_2 skeletonActor;
    public float jumpTimer;
    public Matrix4 offsetTransform;
    public Matrix4 flipTransform;
    public Matrix4 baseTransform;

    public GlowJumpActor(ChestSkeletonBase skeletonData) {
        this.data = skeletonData;
        this.baseTransform = new Matrix4().a();

        this.flipTransform = new Matrix4().a();
        if (this.data.useSkeletonRender) {
            // Only skeleton-rendered chests change the flip matrix; the others keep it as created.
            this.flipTransform.h[0] = -1;
        }

        // 110.5,44 is half of the 221x88 size set below, which centres the skeleton in the actor.
        this.offsetTransform = new Matrix4().a().h(110.5f, 44.0f, 0.0f);
        this.offsetTransform.b(this.flipTransform);

        this.skeleton = this.data.renderer;
        c.e.a.c_2 atlas = this.data.atlas;

        this.animationState = this.data.batch;
        this.animationState.p(0.0f);

        this.skeletonActor = new c.e.a.y.b_2();
        this.skeletonActor.b = MatchGame.instance.skeletonRenderer;
        this.skeletonActor.w(this.skeleton);
        this.skeletonActor.d = this.animationState;

        this.jumpTimer = 1.0f + MathUtils.j(3.0f);
        addActor(this.skeletonActor);

        setSize(221.0F, 88.0F);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The timer counts down by delta. At zero or below it restarts and plays one of the glow
        // animations, without looping.
        if (this.jumpTimer <= 0) {
            this.jumpTimer = 3.0f + MathUtils.j(1.0f);
            this.animationState.m(0, GLOW_ANIMATIONS[MathUtils.l(GLOW_ANIMATIONS.length - 1)], false);
        }
        this.jumpTimer -= delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.b();
        MatchGame game = MatchGame.instance;
        Batch spriteBatch = MatchThreeGame.instance.batch;
        this.baseTransform.d(batch.s());
        spriteBatch.T(this.baseTransform);

        Matrix4 displayTransform = computeTransform();
        // The centring offset, which already includes any flip, is combined with this actor's own
        // transform every frame.
        displayTransform.b(this.offsetTransform);
        applyTransform(spriteBatch, displayTransform);

        spriteBatch.e();
        // Children draw through the shared game sprite batch rather than the one passed in.
        drawChildren(spriteBatch, parentAlpha);
        spriteBatch.b();

        batch.e();
    }
}

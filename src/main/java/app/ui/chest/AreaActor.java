package app.ui.chest;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.assets.SpineAssets;
import com.badlogic.gdx.graphics.Color;
import app.atlas.Batch;
import app.ui.effects.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import app.actors.SkeletonActor;

public class AreaActor extends Actor {
    public Skeleton skeleton;
    public AnimationState animState;
    public SpineAssets spine;
    public SkeletonActor viewMatrix;

    /**
     * Each actor builds its own Skeleton and AnimationState from the shared spine assets, so pose
     * and animation time are not shared between actors.
     */
    public AreaActor(SpineAssets spine) {
        this.spine = spine;
        this.skeleton = new Skeleton(spine.skeleton);
        this.animState = new AnimationState(spine.animState);
        animState.g();

        viewMatrix = new SkeletonActor();
        MatchThreeGame main = MatchThreeGame.instance;
        viewMatrix.b = main.json;
        viewMatrix.w(skeleton);
        viewMatrix.d = animState;
    }

    @Override
    public void act(float delta) {
        animState.r(delta);
        animState.c(skeleton);
        skeleton.l();
        super.act(delta); // invoke tweens
    }

    @Override
    public void clearActions() {
        super.clearActions();
        animState.e.clear();
    }

    @Override
    public void draw(Batch batch, float inheritedAlpha) {
        batch.b();
        MatchGame game = MatchGame.instance;
        MatchThreeGame main = MatchThreeGame.instance;
        Batch spriteBatch = main.assetManager;
        spriteBatch.T(batch.s());
        spriteBatch.M(batch.y());
        spriteBatch.e();

        Color color = skeleton.k;
        float curAlpha = color.M;

        // Alpha is multiplied by the parent and actor alpha for this draw only, e.g. 0.5 × 1 × 0.8
        // = 0.4. It is restored afterwards so the factor doesn't compound every frame.
        color.M = inheritedAlpha * getColor().M * curAlpha;
        Skeleton animEffect = skeleton;
        // The skeleton is moved to the actor's position on every draw.
        animEffect.n = getX();
        animEffect.o = getY();

        game.stage.b(main.assetManager, animEffect);
        color.M = curAlpha;
        MatchThreeGame.instance.assetManager.b();
        batch.e();
    }
}

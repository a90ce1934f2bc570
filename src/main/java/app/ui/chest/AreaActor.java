/*
 * Wraps a Spine skeleton and its animation state in a scene2d Actor, so the skeleton advances with
 * the stage and draws through a separate batch. Each instance builds its own Skeleton and
 * AnimationState from shared data and registers both with a SkeletonActor that uses the game
 * instance's renderer. Each frame, act advances and poses the skeleton, and draw pauses the stage
 * batch to render with the same projection and transform matrices.
 */
package app.ui.chest;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.ui.action.LegacyAssets;
import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonActor;
import app.actors.SkeletonAsset;

public class AreaActor extends Actor {
    public Skeleton skeleton;
    public AnimationState animState;
    public SkeletonAsset spine;
    public SkeletonActor viewMatrix;

    public AreaActor(SkeletonAsset spine) {
        this(spine.skeleton, spine.animState);
        this.spine = spine;
    }

    /**
     * The same from a LegacyAssets holder, such as the chest button skeletons.
     */
    public AreaActor(LegacyAssets spine) {
        // Passes the holder's animationData and renderer fields as skeleton data and state data;
        // the spine field stays null on this path.
        this(spine.animationData, spine.renderer);
    }

    private AreaActor(SkeletonData data, AnimationStateData stateData) {
        this.skeleton = new Skeleton(data);
        this.animState = new AnimationState(stateData);
        animState.clearTracks();

        viewMatrix = new SkeletonActor();
        MatchThreeGame main = MatchThreeGame.instance;
        viewMatrix.setRenderer(main.json);
        viewMatrix.setSkeleton(skeleton);
        viewMatrix.setAnimationState(animState);
    }

    @Override
    public void act(float delta) {
        // Order matters: update advances track times, apply writes those poses into the skeleton,
        // and updateWorldTransform must come last or draw would use bone positions from the
        // previous frame.
        animState.update(delta);
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        super.act(delta); // invoke tweens
    }

    @Override
    public void clearActions() {
        super.clearActions();
        animState.clearListeners();
    }

    @Override
    public void draw(Batch batch, float inheritedAlpha) {
        // The stage batch is ended first because two batches cannot be drawing at once; it is
        // begun again at the end, so the caller's batch is left active as it expects.
        batch.end();
        MatchGame game = MatchGame.instance;
        MatchThreeGame main = MatchThreeGame.instance;
        Batch spriteBatch = main.assetManager;
        spriteBatch.setProjectionMatrix(batch.getProjectionMatrix());
        spriteBatch.setTransformMatrix(batch.getTransformMatrix());
        spriteBatch.begin();

        Color color = skeleton.getColor();
        float curAlpha = color.a;

        // Multiplies three alphas; for example, inherited 0.5, actor 1.0 and skeleton 0.8 draw at
        // 0.4. The skeleton alpha is restored after drawing so the fade does not compound from
        // frame to frame.
        color.a = inheritedAlpha * getColor().a * curAlpha;
        Skeleton animEffect = skeleton;
        // The skeleton is placed at the actor's position on every draw, so moving the actor moves
        // the skeleton.
        animEffect.setX(getX());
        animEffect.setY(getY());

        main.json.draw(main.assetManager, animEffect);
        color.a = curAlpha;
        MatchThreeGame.instance.assetManager.end();
        batch.begin();
    }
}

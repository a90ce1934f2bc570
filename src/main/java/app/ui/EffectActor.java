/*
 * Actor that plays a Spine skeleton animation and draws it with its own PolygonBatch. act advances
 * the AnimationState, poses the skeleton and updates its world transform. draw pauses the stage
 * batch and draws the skeleton at the actor's position with matching matrices. emitter and effect
 * must be assigned before act or draw, since the constructor leaves them null.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;


public class EffectActor extends Actor {
    public Skeleton emitter;
    public AnimationState effect;

    public PolygonBatch batch;
    public SkeletonRenderer drawer;

    public EffectActor(PolygonBatch batch, SkeletonRenderer drawer, EffectActorConfig config) {
        this.batch = batch;
        this.drawer = drawer;
    }

    @Override
    public void act(float delta) {
        this.effect.update(delta);
        this.effect.apply(this.emitter);
        this.emitter.updateWorldTransform();
        super.act(delta);
    }

    @Override
    public void clearActions() {
        super.clearActions();
        // Clearing the tracks and listeners stops the skeleton animation together with the actor's
        // actions.
        this.effect.clearListeners();
        this.effect.clearTracks();
    }

    @Override
    public void draw(Batch parentBatch, float parentAlpha) {
        // Ending the parent batch flushes what it already holds, so earlier actors stay beneath
        // the skeleton. The parent batch is begun again at the end so later actors keep drawing.
        parentBatch.end();
        this.batch.setProjectionMatrix(parentBatch.getProjectionMatrix());
        this.batch.setTransformMatrix(parentBatch.getTransformMatrix());
        this.batch.begin();

        // The emitter alpha is scaled for this draw and restored afterwards
        float opacity = this.emitter.getColor().a;
        // Emitter alpha 0.5, parentAlpha 1 and actor alpha 0.8 give 0.4 for this draw only.
        this.emitter.getColor().a = parentAlpha * this.getColor().a * opacity;

        float x = this.getX();
        float y = this.getY();
        this.emitter.setX(x);
        this.emitter.setY(y);

        this.drawer.draw(batch, this.emitter);
        this.emitter.getColor().a = opacity;

        this.batch.end();
        parentBatch.begin();
    }
}

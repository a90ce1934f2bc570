/*
 * Draws pooled particle effects and an effect layer under an additive blend, then overlay effects,
 * then the group's other children on top. Effects enter through the add methods or the public
 * arrays, advance by the frame delta while they are drawn, and are freed back to their pool once
 * complete, either in draw or all at once in reset. Attached effects follow an actor's center and
 * wind down once that actor has left the stage.
 */
package app.board.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.network2.Pair;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

// particle effects and effect actors, drawn beneath this group's other children
public class EffectGroup extends Group
{
    public Array<PooledEffect> groundEffects = new Array<PooledEffect>(); // effects drawn with additive blending
    public Array<PooledEffect> overlayEffects = new Array<PooledEffect>(); // effects drawn with normal blending after the additive pass
    public Array<Pair<PooledEffect, Actor>> attachedEffects = new Array<Pair<PooledEffect, Actor>>(); // effects that follow an actor until it leaves the stage
    /**
     * Stays a child of this group, but draw renders it itself inside the additive pass and hides
     * it from drawChildren.
     */
    public Group effectLayer;

    public EffectGroup()
    {
        effectLayer = new Group();
        // Without its own transform the layer draws inside this group's already-applied transform,
        // with no extra batch flush.
        effectLayer.setTransform(false);
        this.addActor(effectLayer);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Effects are positioned in this group's local coordinates; the resetTransform call at the
        // end must pair with this one.
        applyTransform(batch, this.computeTransform());

        if (groundEffects.size > 0 || attachedEffects.size > 0 || effectLayer.hasChildren())
        {
            // Additive blend; the whole branch is skipped when there is no additive content, so
            // the batch's blend is then left untouched.
            batch.setBlendFunction(com.badlogic.gdx.graphics.GL30.GL_SRC_ALPHA, com.badlogic.gdx.graphics.GL30.GL_ONE);

            // Iterates backwards so removeIndex never shifts an entry that has not been visited
            // yet.
            for (int i = attachedEffects.size - 1; i >= 0; i--)
            {
                final PooledEffect effect = attachedEffects.get(i).first;
                final Actor bind = attachedEffects.get(i).second;
                // Drawing also advances the effect by the frame delta, so effects progress only
                // while this group is drawn; the position is updated after drawing, so each frame
                // shows the effect where the actor was on the previous frame.
                effect.draw(batch, Gdx.graphics.getDeltaTime());

                // Off stage, the emitters stop respawning and let live particles finish; the pair
                // is dropped only once the effect completes, so the trail fades out rather than
                // vanishing.
                if(bind.getStage() == null)
                {
                    for (ParticleEmitter e : effect.getEmitters())
                    {
                        e.setContinuous(false);
                        e.allowCompletion();
                    }
                    if(effect.isComplete()) {
                        effect.free();
                        attachedEffects.removeIndex(i);
                    }
                }
                else effect.setPosition(bind.getX(Align.center), bind.getY(Align.center));

            }
            for (int i = groundEffects.size - 1; i >= 0; i--)
            {
                final PooledEffect effect = groundEffects.get(i);
                effect.draw(batch, Gdx.graphics.getDeltaTime());
                if (effect.isComplete()) { effect.free(); groundEffects.removeIndex(i); }
            }

            // The layer's actors share the additive blend; normal alpha blending is restored right
            // after.
            effectLayer.draw(batch, parentAlpha);
            batch.setBlendFunction(com.badlogic.gdx.graphics.GL30.GL_SRC_ALPHA, com.badlogic.gdx.graphics.GL30.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Drawn outside the additive branch, so overlay effects run even when that branch is
        // skipped.
        for(int i = overlayEffects.size -1; i >= 0; i--)
        {
            final PooledEffect effect = overlayEffects.get(i);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if(effect.isComplete()) {effect.free(); overlayEffects.removeIndex(i); }
        }

        // Detaching keeps drawChildren from drawing the layer a second time; re-adding puts it
        // back as the last child.
        effectLayer.remove();
        this.drawChildren(batch, parentAlpha);
        this.addActor(effectLayer);

        resetTransform(batch);
    }

    public void reset()
    {
        // Pooled ground, overlay and attached effects are returned to their pool before the arrays are
        // cleared.
        for(int i = groundEffects.size - 1; i >= 0; i--)
        { PooledEffect e = groundEffects.get(i); e.free(); }
        for(int i = overlayEffects.size - 1; i >= 0; i--)
        { PooledEffect e = overlayEffects.get(i); e.free(); }
        for(int i = attachedEffects.size - 1; i >= 0; i--)
        { PooledEffect e = attachedEffects.get(i).first; e.free(); }

        groundEffects.clear();
        overlayEffects.clear();
        attachedEffects.clear();
        effectLayer.clear();
    }

    public void addAttachedEffect(PooledEffect effect, Actor bind)
    {
        // Restarts the effect and stops its emitters from restoring the batch's blend function
        // after they draw, so the blend set in draw stays in force for the effects that follow.
        effect.reset(true);
        effect.setEmittersCleanUpBlendFunction(false);
        attachedEffects.add(new Pair<PooledEffect, Actor>(effect, bind));
    }

    public void addGroundEffect(PooledEffect effect)
    {
        // Same preparation as addAttachedEffect.
        effect.reset(true);
        effect.setEmittersCleanUpBlendFunction(false);
        groundEffects.add(effect);
    }
}

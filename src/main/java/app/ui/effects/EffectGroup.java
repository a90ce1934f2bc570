/*
 * Holds pooled particle effects and draws them before its child actors; a tracked effect follows
 * its actor's position plus an offset. Each draw advances every effect by the frame's delta time,
 * and finished effects are freed back to their pools and removed, while clear frees whatever
 * remains.
 */
package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.effects.particle.ParticleSpawn;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public class EffectGroup
  extends Group {
  
  public Array<ParticleSpawn> effects = new Array<>();
  
  public EffectGroup() {
    setTouchable(Touchable.disabled);
    setTransform(false);
  }
  
  @Override
  public void clear() {
    super.clear();
    for (int i = effects.size - 1; i >= 0; i--) {
      ParticleSpawn spawn = effects.get(i);
      spawn.emitter.free();
      Pools.free(spawn);
    }
    effects.clear();
  }
  
  @Override
  public void draw(Batch batch, float parentAlpha) {
    applyTransform(batch, computeTransform());
    
    // Walks backwards so that removeIndex does not shift entries still to be visited.
    for(int i = effects.size - 1; i >= 0; i--) {
      ParticleSpawn spawn = effects.get(i);
      
      // Only update position if the tracked actor is still visible
      if (spawn.actor != null && spawn.actor.isVisible()) {
        spawn.emitter.setPosition(spawn.actor.getX() + spawn.offsetX, spawn.actor.getY() + spawn.offsetY);
      }
      
      // Drawing also advances the emitter, so effects only progress while this group is drawn.
      spawn.emitter.draw(batch, Gdx.graphics.getDeltaTime());
      if (spawn.emitter.isComplete()) {
        spawn.emitter.free();
        Pools.free(spawn);
        effects.removeIndex(i);
      }
    }
    // Emitters are told not to restore the blend function themselves (see addEffect), so normal
    // alpha blending is restored once here before the children draw.
    batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    
    drawChildren(batch, parentAlpha);
    
    resetTransform(batch);
  }
  
  public void addEffect(PooledEffect effect) {
    effect.setEmittersCleanUpBlendFunction(false);
    // Pooled spawns are reused; an untracked spawn keeps null actor only if ParticleSpawn's reset
    // clears it.
    ParticleSpawn spawn = (ParticleSpawn) Pools.get(ParticleSpawn.class, 64).obtain();
    spawn.emitter = effect;
    effects.add(spawn);
  }
  
  public void addTrackedEffect(PooledEffect effect, Actor actor, float offsetX, float offsetY) {
    effect.setEmittersCleanUpBlendFunction(false);
    ParticleSpawn spawn = (ParticleSpawn) Pools.get(ParticleSpawn.class, 64).obtain();
    spawn.emitter = effect;
    spawn.actor = actor;
    spawn.offsetX = offsetX;
    spawn.offsetY = offsetY;
    effects.add(spawn);
  }
}

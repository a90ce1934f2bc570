/*
 * Runs as the first step of each heart's delayed action sequence in MetaRewardActor. It takes a
 * pooled fast emitter and places it at the centre of the heart image (alignment 1). It then
 * restarts the emitter and registers it with the actor's item group together with that image.
 */
package app.game.meta;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import app.effects.particle.ParticleAssets;
import app.ui.hud.widgets.AtlasImage;

public final class ActorMoveRunnable implements Runnable {
    @Override
    public final void run() {
        MetaRewardActor game = this.game;
        AtlasImage item = this.item;
        ParticleEffectPool.PooledEffect effect = ParticleAssets.obtainFastEmitter();
        effect.setPosition(item.getX(1), item.getY(1));
        effect.reset(true);
        game.itemGroup.addAttachedEffect(effect, item);
    }

    public ActorMoveRunnable(MetaRewardActor game, AtlasImage item) {
        this.game = game;
        this.item = item;
    }

    public final MetaRewardActor game;

    public final AtlasImage item;
}

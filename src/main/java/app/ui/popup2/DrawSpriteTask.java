/*
 * Spawns a pooled fast particle effect centred on an image and registers it, tied to that image,
 * with the podium screen's coin group.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.effects.particle.ParticleAssets;
import app.ui.hud.widgets.AtlasImage;

public final class DrawSpriteTask implements Runnable {
    public final PvpPodiumScreen screen;
    public final AtlasImage image;

    public DrawSpriteTask(PvpPodiumScreen pvpPodiumScreen, AtlasImage atlasImage) {
        this.screen = pvpPodiumScreen;
        this.image = atlasImage;
    }

    @Override
    public final void run() {
        PvpPodiumScreen pvpPodiumScreen = this.screen;
        Actor actor = this.image;
        ParticleEffectPool.PooledEffect obtainFastEmitter = ParticleAssets.obtainFastEmitter();
        // Align 1 is centre in libGDX, so the effect starts at the image's middle; reset(true)
        // restarts the pooled effect before it is added.
        obtainFastEmitter.setPosition(actor.getX(1), actor.getY(1));
        obtainFastEmitter.reset(true);
        pvpPodiumScreen.coinGroup.addAttachedEffect(obtainFastEmitter, actor);
    }
}

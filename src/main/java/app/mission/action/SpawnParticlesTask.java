/*
 * Replaces a reward item with a short particle burst at the mission bar icon, then advances the
 * controller's queue. A pooled ParticleGroup and a template Particle are set up, and the burst is
 * spawned from the template around the icon's centre. The group is placed just before the
 * controller's overlay on the stage root and removes itself after one second. The queue advances
 * at once and does not wait for the burst to end.
 */
package app.mission.action;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.profile.util.StringUtils;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SpawnParticlesTask implements Runnable {
    public final MissionRewardController instance;
    public final Group rewardItem;
    public SpawnParticlesTask(MissionRewardController activity, Group rewardViewItem) {
        this.instance = activity;
        this.rewardItem = rewardViewItem;
    }

    @Override
    public final void run() {
        MissionRewardController task = this.instance;
        Actor item = this.rewardItem;

        SoundManager.play(90);
        item.remove();
        AtlasImage barIcon = MainScreen.instance.headerPanel.animatedBackground.barIcon;
        ParticleGroup group = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
        // Pooled objects may keep settings from earlier use, so both are reset before they are
        // configured.
        group.reset();
        group.relative = true;
        Particle newParticle = (Particle) Pools.get(Particle.class, 100).obtain();
        newParticle.reset();
        newParticle.velocityX = 180.0F;
        newParticle.velocityY = 180.0F;
        MatchGame game = MatchGame.instance;
        newParticle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        newParticle.scale = 0.3F;
        newParticle.gravity = 0.0F;
        newParticle.drag = 0.05F;
        newParticle.scaleDecay = 0.01F;
        newParticle.fadeStart = 0.1F;
        // Burst is centred on the mission bar icon
        float x = StringUtils.alignedX(barIcon, 1) - ScreenScale.horizontalMargin();
        float y = StringUtils.alignedY(barIcon, 1) - ScreenScale.verticalMargin();
        ParticleSpawner.Rect2 rect = new ParticleSpawner.Rect2(x, y, 0.0F, 0.0F, 1.5F);
        ParticleSpawner.spawnFromTemplate(group, rect, 20, 8.0F, newParticle);
        // The group removes itself after one second, so nothing else has to clean it up.
        group.addAction(Actions.delay(1.0F, Actions.removeActor()));
        // Inserting the group before the overlay in the root's children draws the burst beneath
        // the overlay.
        MainScreen.instance.getStage().getRoot().addActorBefore(task.overlay, group);
        task.processQueue();
    }
}

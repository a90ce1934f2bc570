/*
 * Shows a world-unlocked banner on the overlay and completes when the banner's animation ends.
 * finish2 clears unlocked, centres the sprite at (240, 400) at zero scale, plays sound 36, then
 * pops it up, holds it for a second, shrinks and fades it. FlagSetRunnable sets unlocked just
 * before the actor is removed.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.math.Interpolation;

public class WorldUnlockTask extends BaseTask {
    public boolean unlocked = false;

    @Override
    public void finish2() {
        // Cleared here because the scheduler takes this task from a pool, and an instance reused
        // after an earlier run would otherwise report complete at once.
        this.unlocked = false;
        AtlasSprite sprite = new AtlasSprite("rare_assets_atlas", "world_unlcoked");
        sprite.setPosition(240, 400, 1);
        sprite.setOrigin(1);
        sprite.setScale(0.0f);
        SoundManager.play(36);
        MainScreen.instance.overlay.addActor(sprite);
        sprite.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1.0f, 1.0f, 0.3f, new Interpolation.SwingOut(1.5f)), Actions.delay(1.0f), Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.3f, new Interpolation.SwingIn(1.5f)), Actions.fadeOut(0.2f)), Actions.run(new FlagSetRunnable(this)), Actions.removeActor()));
    }

    @Override
    public boolean isComplete() {
        return this.unlocked;
    }

    @Override
    public int getPriority() {
        return 102;
    }
}

package app.game.meta;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.ui.hud.widgets.AtlasSprite;
import app.core.f_2;
import com.badlogic.gdx.math.Interpolation;

public class WorldUnlockTask extends BaseTask {
    public boolean unlocked = false;

    @Override
    public void finish2() {
        // Cleared first so a reused pooled task never counts as complete before its animation
        // ends.
        this.unlocked = false;
        AtlasSprite sprite = new AtlasSprite("rare_assets_atlas", "world_unlcoked");
        // Centred (Align 1) at 240,400 and scaled up from zero, so it grows around its centre.
        sprite.setPosition(240, 400, 1);
        sprite.setOrigin(1);
        sprite.setScale(0.0f);
        SoundManager.play(36);
        MainScreen.instance.overlay.addActor(sprite);
        // FlagSetRunnable in this sequence sets unlocked, so the task completes only when the
        // animation reaches it.
        sprite.addAction(f_2.m2(f_2.V0(0.2f), f_2.h2(1.0f, 1.0f, 0.3f, new Interpolation.x(1.5f)), f_2.V0(1.0f), f_2.R1(f_2.h2(0.0f, 0.0f, 0.3f, new Interpolation.w(1.5f)), f_2.b1(0.2f)), f_2.e2(new FlagSetRunnable(this)), f_2.a2()));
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

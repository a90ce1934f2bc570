package app.board.view;

import app.game.GameConstants;
import app.board.Shaker;
import app.actors.ActorScene;
import app.actors.RocketActor;
import app.game.board.effect.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import common.util.StringUtils;

/**
 * Fill state shared by a rocket pair, capped at 15. The spine and its parts exist only when
 * soundEnabled was set at construction.
 */
public class RocketBar extends Shaker implements Pool.Poolable {
    public int filled = 0;
    public int color;
    public ActorScene spine;
    public c.e.a.e_2 waveY, rocketBarStart, rocketBarEnd;
    public Group group;
    public Runnable onExit;
    public float fillTarget;

    public void addFill(int units) {
        this.filled += units;
        // For example, 13 + 4 gives 15.
        this.filled = Math.min(filled, 15);
        if (this.filled > 0 && GameConstants.soundEnabled) {
            // The fraction is filled / 15, e.g. 0.6 at 9 units.
            fillTarget = StringUtils.interpolate(rocketBarEnd.f, rocketBarStart.f, this.filled / 15.0f, rocketBarStart.f);
            spine.play(1, "fill_anim", false);
        }
    }

    public RocketBar() {
        if (!GameConstants.soundEnabled) {
            return;
        }
        // Every bar shares one RocketActor, created on first use.
        if (BoardEffects.rocketActor == null) {
            BoardEffects.rocketActor = new RocketActor();
        }
        RocketActor rocketActor = BoardEffects.rocketActor;
        this.spine = new ActorScene(rocketActor);
        rocketBarEnd = this.spine.findActor("rocket_bar_end");
        rocketBarStart = this.spine.findActor("rocket_bar_start");
        waveY = this.spine.findActor("wave_y");
        this.spine.play(0, "static", false);
        this.spine.stage.b(new ExitActionListener(this));
    }

    @Override
    public void act(float xframe_scale) {
        this.group.act(xframe_scale);

        if (GameConstants.soundEnabled) {
            // The wave only rises toward fillTarget and stops within 0.1 of it.
            if (waveY.f < fillTarget - 0.1f)
                waveY.f = StringUtils.approach(fillTarget, waveY.f, 5.0f, waveY.f);
        }
    }

    @Override
    public void reset() {
    }
}

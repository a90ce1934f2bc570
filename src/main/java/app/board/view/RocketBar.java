/*
 * Holds a rocket's fill progress, clamped at 15 units, together with its spine scene, color and
 * exit task.
 */
package app.board.view;

import com.esotericsoftware.spine.Bone;
import app.game.GameConstants;
import app.board.Shaker;
import app.actors.ActorScene;
import app.actors.RocketActor;
import app.game.board.effect.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import app.profile.util.StringUtils;

public class RocketBar extends Shaker implements Pool.Poolable {
    public int filled = 0;
    public int color;
    public ActorScene spine;
    public Bone waveY, rocketBarStart, rocketBarEnd;
    public Group group;
    public Runnable onExit;
    public float fillTarget;

    public void addFill(int units) {
        this.filled += units;
        this.filled = Math.min(filled, 15);
        if (this.filled > 0 && GameConstants.soundEnabled) {
            // fillTarget is blended between the two bar bones by the fill fraction; 5 units give
            // 5/15, about 0.33.
            fillTarget = StringUtils.blend(rocketBarEnd.getY(), rocketBarStart.getY(), this.filled / 15.0f, rocketBarStart.getY());
            spine.play(1, "fill_anim", false);
        }
    }

    public RocketBar() {
        // With sound disabled, spine and the bones stay null; addFill and act only touch them
        // under the same flag.
        if (!GameConstants.soundEnabled) {
            return;
        }
        if (BoardEffects.rocket == null) {
            BoardEffects.rocket = new RocketActor();
        }
        RocketActor rocketActor = BoardEffects.rocket;
        this.spine = new ActorScene(rocketActor);
        rocketBarEnd = this.spine.findActor("rocket_bar_end");
        rocketBarStart = this.spine.findActor("rocket_bar_start");
        waveY = this.spine.findActor("wave_y");
        this.spine.play(0, "static", false);
        this.spine.stage.addListener(new ExitActionListener(this));
    }

    @Override
    public void act(float xframe_scale) {
        this.group.act(xframe_scale);

        if (GameConstants.soundEnabled) {
            // The wave only ever rises toward fillTarget and stops once it is within 0.1 of it.
            if (waveY.getY() < fillTarget - 0.1f)
                waveY.setY(StringUtils.approach(fillTarget, waveY.getY(), 5.0f, waveY.getY()));
        }
    }

    @Override
    public void reset() {
    }
}

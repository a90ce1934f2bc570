/*
 * Sets up a rocket when a square enters state 31 while the listener is enabled. It gives the
 * square's CheckBehavior a new RocketBar, colors it from the level's tile flags, and shares it
 * with the CheckBehavior of the square directly above.
 */
package app.board.view;

import app.game.GameConstants;
import app.game.play.level.LevelState;
import app.game.board.effect.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RocketSpawnListener implements StateListener {
    public static RocketSpawnListener instance;
    public boolean enabled = false;

    @Override
    public void setActive(boolean v) {
        this.enabled = v;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public void onStateChange(Square block) {
        if (!this.enabled || block.state != 31) {
            return;
        }
        final CheckBehavior behav = (CheckBehavior) block.behavior;
        behav.bar = new RocketBar();
        final int colorId = BoardEffects.getKind(LevelState.INSTANCE.tileFlags[behav.cell.column][behav.cell.row]);
        behav.bar.color = colorId;
        String rocketId = "blue_rocket";
        // Kind 2 and any unlisted kind keep the blue rocket.
        switch (colorId) {
            case 0: {
                rocketId = "pink_rocket";
                break;
            }
            case 1: {
                rocketId = "yellow_rocket";
                break;
            }
            case 3: {
                rocketId = "green_rocket";
                break;
            }
            case 4: {
                rocketId = "red_rocket";
                break;
            }
            case 5: {
                rocketId = "purple_rocket";
                break;
            }
            case 6: {
                rocketId = "cyan_rocket";
                break;
            }
        }
        behav.bar.group = new Group();
        // The spine scene only exists when GameConstants.soundEnabled is set, so otherwise the
        // skin and actor are skipped while the group is still created and sized.
        if (GameConstants.soundEnabled) {
            behav.bar.spine.actor.getSkeleton().setSkin(rocketId);
            behav.bar.group.addActor(behav.bar.spine.actor);
        }
        behav.bar.group.setSize(54.0f, 119.333336f);

        final int x = block.column;
        final int dy = block.row;
        final CheckBehavior cs = (CheckBehavior) block.behavior;
        final CheckBehavior tu = (CheckBehavior) block.board.getCell(x, 1 + dy).behavior;
        tu.bar = cs.bar;
        // The two halves refer to each other through next; the square above must hold a
        // CheckBehavior for the cast to succeed.
        cs.next = tu;
        tu.next = cs;
    }
}

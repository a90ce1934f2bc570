/*
 * Tile behavior that makes its gem pulse: scale up to 1.2, trigger a flash, wait, scale back to
 * 1.0, then clear the stored action. setTile adds the behavior to the play screen's pending tasks
 * and release takes it out, and run is called from there. update pulses once ticks passes 1, or
 * when ticks is exactly 1 and the board is stable.
 */
package app.tile.anim;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.game.board.effect.GemTextures;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class PulseAnimator extends TileBehavior implements Runnable {
    public Action scaleAction;
    public int ticks;
    public boolean pulsing;
    public PulseAnimator() {
        ticks = 0;
    }
    @Override
    public void update(float delta) {
        if ((ticks == 1
                && GameBoard.getInstance().isStable())
                || ticks > 1) {
            pulse();
        }
    }
    @Override
    public void release() {
        scaleAction = null;
        PlayScreen.instance.pendingTasks.remove(this);
        ticks = 0;
        super.release();
    }
    @Override
    public void setTile(Gem target) {
        tile = target;
        scaleAction = null;
        ticks = 0;
        PlayScreen.instance.pendingTasks.add(this);
    }
    // scale up, flash, wait for the flash, then scale back down
    public final void pulse() {
        pulsing = false;
        ticks = 0;
        tile.setScale(1f);
        // The wait equals the mask animation's length, so the shrink starts after the flash. It is
        // zero when soundEnabled is off, because no flash runs then.
        float gemOverlayWait = GameConstants.soundEnabled ? GemTextures.maskTexture.getAnimationDuration() : 0.0f;
        SequenceAction s = (SequenceAction) Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.run(new TriggerEffectTask(this)),
                Actions.delay(gemOverlayWait,
                        Actions.scaleTo(1.0f, 1.0f, 0.1f)),
                Actions.run(new ClearTargetTask(this)));
        tile.addAction(s);
        scaleAction = s;
    }
    @Override
    public void run() {
        // ticks counts run calls only while pulsing is set, and the second counted call pulses.
        // pulse then resets both ticks and pulsing.
        if (tile != null && pulsing && ++ticks > 1) {
            pulse();
        }
    }
}

/*
 * Runs after a shockwave's short delay on one pushed gem: a gem that is neither exiting nor locked
 * gets a delayed effect if it cannot move, or is marked connected using the stored values if it
 * can, and it is then flagged for removal unless it has gem type 4 or can swap.
 */
package app.battle.actions;

import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;

public final class UnitStepTask implements Runnable {
    public final Gem target;
    /**
     * ShockwaveAction fills x and y with the center gem's color and gem type.
     */
    public final int x;
    public final int y;

    @Override
    public final void run() {
        final Gem target = this.target;
        final int x = this.x;
        final int y = this.y;

        if (!target.isExiting() && !target.isLocked()) {
            if (!BoardEffects.isMovable(target)) {
                target.addDelayedEffect(20);
            } else {
                target.markConnected(0.0f, x, y, null);
            }

            if (target.gemType != 4 && !BoardEffects.canSwap(target)) {
                target.setPendingRemoval(true);
            }
        }
    }

    public UnitStepTask(final Gem target, final int x, final int y) {
        this.target = target;
        this.x = x;
        this.y = y;
    }
}

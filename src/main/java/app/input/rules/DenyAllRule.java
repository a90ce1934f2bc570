/*
 * Touch rule that refuses selection, type matching and dragging for every gem, yet still reports
 * no gem as locked.
 */
package app.input.rules;

import app.game.board.effect.Gem;

public class DenyAllRule implements TouchRule {
    @Override
    public boolean canSelect(Gem target) {
        return false;
    }

    @Override
    public boolean acceptsType(Gem target, int type) {
        return false;
    }

    @Override
    public boolean canDrag(Gem target) {
        return false;
    }

    @Override
    public boolean isLocked(Gem target) {
        return false;
    }

}

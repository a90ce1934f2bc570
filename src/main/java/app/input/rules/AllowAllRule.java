/*
 * Touch rule that permits every gem: each selection, type and drag check passes, and no gem is
 * reported locked.
 */
package app.input.rules;

import app.game.board.effect.Gem;

public class AllowAllRule implements TouchRule {
    @Override
    public boolean canSelect(Gem target) {
        return true;
    }

    @Override
    public boolean acceptsType(Gem target, int type) {
        return true;
    }

    @Override
    public boolean canDrag(Gem target) {
        return true;
    }

    @Override
    public boolean isLocked(Gem target) {
        return false;
    }

}

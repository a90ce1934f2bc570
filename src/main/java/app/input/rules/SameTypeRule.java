/*
 * Touch rule that lets any gem be selected or dragged and never locks one; a type is accepted when
 * the gem's TileState has state 0 or a matching variant, or when the type is 7.
 */
package app.input.rules;

import app.game.board.effect.Gem;
import app.tile.anim.TileState;

public class SameTypeRule implements TouchRule {
    @Override
    public boolean acceptsType(Gem target, int type) {
        TileState tb = (TileState) target.behavior;
        return tb.state == 0 || tb.variant == type || type == 7;
    }

    @Override
    public boolean canSelect(Gem target) {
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

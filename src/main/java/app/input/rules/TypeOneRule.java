/*
 * Touch rule that lets any gem be selected or dragged and never locks one, but accepts a type only
 * when the gem's StoneGemBehavior is on frame 1, whatever the type.
 */
package app.input.rules;

import app.game.board.effect.Gem;
import app.tile.anim.StoneGemBehavior;

public class TypeOneRule implements TouchRule {
    @Override
    public boolean acceptsType(Gem target, int type) {
        StoneGemBehavior stb = (StoneGemBehavior) target.behavior;
        return stb.frame == 1;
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

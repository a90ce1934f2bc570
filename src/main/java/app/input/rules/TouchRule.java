/*
 * Per-gem checks for selecting, dragging, locking and accepting a given type.
 */
package app.input.rules;

import app.game.board.effect.Gem;

public interface TouchRule {
    boolean acceptsType(Gem target, int type);

    boolean canSelect(Gem target);

    boolean canDrag(Gem target);

    boolean isLocked(Gem target);
}

/*
 * An effect on a gem, applied with a color and type, or against another gem.
 */
package app.ui.effect;

import app.game.board.effect.Gem;

import java.util.HashSet;

public interface CellAction {
   boolean apply(Gem gem, int color, int gemType, HashSet<Gem> affected);

   boolean applyBetween(Gem gem, Gem other, HashSet<Gem> affected);
}

/*
 * Single-method gem callback; CellEffect hands gems to EffectSpawner.animator through it.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public interface OnLoadCallback {
   void accept(Gem gem);
}

/*
 * Single-method gem callback; GemEffect hands tiles to EffectSpawner.tintEffect through it.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public interface OnObjectCallbackB {
   void accept(Gem gem);
}

/*
 * Single-method callback that receives one gem and returns nothing.
 */
package app.ui.callback;

import app.game.board.effect.Gem;

public interface OnObjectCallback {
   void accept(Gem gem);
}

package app.ui.callback;

import app.game.board.effect.Gem;

import java.util.List;

/**
 * Callback that receives a list of actors together with the gem they belong to.
 */
public interface OnListCallback {
   void accept(List<? extends c.b.a.w.a.b_2> actors, Gem gem);
}

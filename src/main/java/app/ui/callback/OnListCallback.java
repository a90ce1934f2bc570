/*
 * Single-method callback that receives a list of actors and a gem.
 */
package app.ui.callback;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game.board.effect.Gem;

import java.util.List;

public interface OnListCallback {
   void accept(List<? extends Actor> actors, Gem gem);
}

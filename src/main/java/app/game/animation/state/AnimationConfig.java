/*
 * Holds a board together with a mode, a pending target, a counter, timing values and a gem array.
 * The constructor sets only the board, so the rest start at 0, 0.0 or null.
 */
package app.game.animation.state;

import com.badlogic.gdx.utils.Array;

import app.board.GameBoard;
import app.game.board.effect.Gem;

public class AnimationConfig
{
    public GameBoard game;
    public int mode;
    public int pendingTarget;
    public int counter;
    public float elapsed;
    public float interval;
    public Array<Gem> cards;

    public AnimationConfig(final GameBoard game) {
        this.game = game;
    }
}

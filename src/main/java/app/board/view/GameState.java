/*
 * Read and write access to a game's activity, lock, score, current square, level and stage.
 */
package app.board.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
public interface GameState {
    boolean isActive();

    void setMode(int mode);

    void setStage(int stage);

    int getScore();

    Square getCurrentBlock();

    boolean isLocked();

    void setLevel(int level);

    Actor getStage();
}

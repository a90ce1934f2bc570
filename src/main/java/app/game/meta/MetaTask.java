package app.game.meta;

import com.badlogic.gdx.utils.Pool;

/**
 * Lifecycle: finish2() when its batch begins, then act(dt) each frame until isComplete(), then
 * start() (BaseTask frees the task to its pool there).
 * PriorityComparator orders tasks by getPriority().
 */
public interface MetaTask extends Pool.Poolable {
    void start();

    boolean isComplete();

    void act(float dt);

    void finish2();

    int getPriority();
}

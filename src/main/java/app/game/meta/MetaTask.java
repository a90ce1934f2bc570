package app.game.meta;

import com.badlogic.gdx.utils.Pool;

/**
 * Lifecycle: start(), then act(dt) each frame until isComplete(), then finish().
 * PriorityComparator orders tasks by getPriority().
 */
public interface MetaTask extends Pool.Poolable {
    void start();

    boolean isComplete();

    void act(float dt);

    void finish();

    int getPriority();
}

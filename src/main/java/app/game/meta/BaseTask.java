/*
 * Base for meta tasks with no-op act and reset hooks; start hands the task back to its libGDX
 * pool.
 */
package app.game.meta;

import com.badlogic.gdx.utils.Pools;

public abstract class BaseTask implements MetaTask {
   @Override
   public void act(float delta) {
   }

   @Override
   public void reset() {
   }

   @Override
   public void start() {
      Pools.free(this);
   }
}

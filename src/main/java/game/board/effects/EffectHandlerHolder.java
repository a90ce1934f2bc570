/*
 * Holds one globally swappable EffectHandler. It defaults to a no-op handler that reports itself
 * inactive, so apply and reset can be called without a null check while no other handler is
 * installed.
 */
package game.board.effects;

public class EffectHandlerHolder {
   public static EffectHandlerHolder.EffectHandler noOpHandler = new EffectHandlerHolder.EffectHandler() {
      @Override
      public boolean isActive() {
         return false;
      }

      @Override
      public void apply(int column, int row) {
      }

      @Override
      public void reset() {
      }
   };
   public static EffectHandlerHolder.EffectHandler activeHandler = noOpHandler;

   public interface EffectHandler {
      boolean isActive();

      void apply(int column, int row);

      void reset();
   }
}

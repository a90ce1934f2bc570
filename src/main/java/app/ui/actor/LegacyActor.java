/*
 * Deprecated DelayedAction subclass whose perform method does nothing when run.
 */
package app.ui.actor;

import game.board.action.DelayedAction;

@Deprecated
public class LegacyActor extends DelayedAction {
   @Override
   public void perform() {
   }
}

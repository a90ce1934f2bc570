/*
 * Runnable that unlocks and clears a linked pair of cells, notifies the animation listener, then
 * drops every link it used.
 */
package app.board.view;

import app.game.animation.listener.AnimationFactory;

public final class CleanupTask implements Runnable {
  public final CheckBehavior target;

  public CleanupTask(CheckBehavior checkBehavior) {
    target = checkBehavior;
  }

  @Override
  public final void run() {
    CheckBehavior ref = target;
    ref.cell.setLocked(false);
    ref.cell.setState(0);
    ref.next.cell.setState(0);
    AnimationFactory.selectListener().onMoveStart(ref.cell, 31, 0, true);
    // The links are cleared in this order because ref.next must still be readable while its own
    // fields are nulled.
    ref.next.cell = null;
    ref.next.next = null;
    ref.next = null;
    ref.cell = null;
  }
}

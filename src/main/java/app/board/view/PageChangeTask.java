/*
 * Runnable that sets the captured GameState's mode to 1 when run.
 */
package app.board.view;

public final class PageChangeTask implements Runnable {
  public final GameState owner;

  public PageChangeTask(GameState controller) {
    owner = controller;
  }

  @Override
  public final void run() {
    owner.setMode(1);
  }
}

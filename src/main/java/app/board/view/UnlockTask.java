/*
 * Runnable that frees one id channel on a Square and, once no channel is in use, clears the
 * square's three lowest flag bits.
 */
package app.board.view;

public final class UnlockTask implements Runnable {
  public final Square owner;
  public final int index;

  public UnlockTask(Square cell, int index) {
    owner = cell;
    this.index = index;
  }

  @Override
  public final void run() {
    var selfRef = owner;
    int channel = this.index;
    selfRef.ids.release(channel);
    if (!selfRef.ids.isInUse()) {
      selfRef.flags &= 0xFFFFFFF8;
    }
  }
}

package app.board.view;

/** Board element linked to three other nodes; bit 0 of the flags marks it as active. */
public abstract class TriNode extends BoardElement {
  public int flags = 0;
  public TriNode[] children = new TriNode[3];

  public void setChildren(TriNode first, TriNode second, TriNode third) {
    children[0] = first;
    children[1] = second;
    children[2] = third;
  }

  /**
   * Checks itself first, then children in order. Every child checked must be set, or the call
   * throws.
   */
  public TriNode findActiveNode() {
    if (isActive()) {
      return this;
    }
    for (int i = 0; i < children.length; i++) {
      if (children[i].isActive()) {
        return this.children[i];
      }
    }
    return null;
  }

  /**
   * Only bit 0 counts; other flag bits are ignored here.
   */
  public boolean isActive() {
    return (flags & 1) != 0;
  }
}

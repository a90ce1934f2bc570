/*
 * Stores up to 32 boolean flags in one int; indexes outside 0 to 31 read as false, and writes to
 * them are ignored.
 */
package app.network2;

public class BitFlags {
  public int bits;

  public boolean get(int idx) {
    if (idx >= 32 || idx < 0)
      return false;
    return ((1 << idx) & bits) != 0;
  }

  public void set(int idx, boolean value) {
    if (idx < 0 || idx >= 32)
      return;

    if (value)
      bits = bits | (1 << idx);
    else
      bits = bits & ~(1 << idx);
  }

}

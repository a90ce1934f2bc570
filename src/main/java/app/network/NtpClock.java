/*
 * Holds NTP sync state that NtpTask fills in, plus helpers for the protocol's big-endian 64-bit
 * timestamps: 32-bit seconds since 1900 followed by a 32-bit fraction of a second.
 */
package app.network;

public class NtpClock {
  /**
   * Set by NtpTask after a successful exchange and passed to Callback.onSynced.
   */
  public long clockOffset;
  public long lastSyncElapsed;
  public boolean syncing;
  public boolean synced;
  public Callback callback;

  public final long readUInt32(byte[] data, int offset) {
    int b0 = data[offset] & 0xFF;
    int b1 = data[offset + 1] & 0xFF;
    int b2 = data[offset + 2] & 0xFF;
    int b3 = data[offset + 3] & 0xFF;

    // Masked bytes are widened to long so a top byte of 0xFF stays positive instead of
    // sign-extending.
    return ((long) b0 << 24)
        + ((long) b1 << 16)
        + ((long) b2 << 8)
        + (long) b3;
  }

  public final long readTimestampMillis(byte[] buffer, int offset) {
    long seconds = readUInt32(buffer, offset);
    long fraction = readUInt32(buffer, offset + 4);

    // 2208988800 is the seconds between the 1900 NTP epoch and the 1970 Unix epoch; a fraction of
    // 0x80000000 adds 500 ms.
    return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
  }

  public final void writeTimestamp(byte[] buffer, int offset, long timeStamp) {
    long seconds = timeStamp / 1000L;
    long milliseconds = timeStamp - seconds * 1000L;

    seconds += 2208988800L;

    buffer[offset++] = (byte)(seconds >> 24);
    buffer[offset++] = (byte)(seconds >> 16);
    buffer[offset++] = (byte)(seconds >> 8);
    buffer[offset++] = (byte)(seconds >> 0);

    // Milliseconds scaled to a 32-bit fraction, e.g. 250 ms gives 0x40000000, written as its top
    // three bytes.
    long fraction = milliseconds * 0x100000000L / 1000L;
    buffer[offset++] = (byte)(fraction >> 24);
    buffer[offset++] = (byte)(fraction >> 16);
    buffer[offset++] = (byte)(fraction >> 8);

    // Low order bits should be random data
    buffer[offset++] = (byte)(Math.random() * 255.0);
  }

  public interface Callback {
    void onSynced(long clockOffset);

    void onError(Exception e);
  }
}

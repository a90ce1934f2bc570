/*
 * Runs one blocking SNTP exchange with time.google.com on the calling thread and stores the
 * outcome in its NtpClock. syncing stays true while it runs; a failure is reported through
 * onError, and a success sets synced and then calls onSynced.
 */
package app.network;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpTask implements Runnable {

  public final NtpClock owner;

  public NtpTask(NtpClock owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.syncing = true;
    boolean success = false;
    DatagramSocket socket = null;
    try {
      socket = new DatagramSocket();
      // Five-second receive timeout, so an unanswered request ends in onError rather than blocking
      // forever.
      socket.setSoTimeout(5000);

      InetAddress inetAddress = InetAddress.getByName("time.google.com");

      byte[] packet = new byte[48];

      DatagramPacket request = new DatagramPacket(packet, packet.length, inetAddress, 123);

      packet[0] = 0x1B;

      long timeSent = System.currentTimeMillis();
      long requestTime = SystemClock.elapsedRealtime();
      // Our send time goes in the transmit field at offset 40, which the server returns as the
      // originate time at offset 24.
      owner.writeTimestamp(packet, 40, timeSent);

      socket.send(request);
      // The reply is read into the same 48-byte buffer, overwriting the request.
      socket.receive(new DatagramPacket(packet, packet.length));

      long responseTime = SystemClock.elapsedRealtime();
      // Estimates wall-clock time at receipt as the send time plus the monotonic time that passed,
      // so wall-clock changes during the exchange do not skew it.
      long responseTicks = responseTime - requestTime + timeSent;

      long originateTime = owner.readTimestampMillis(packet, 24);
      long serverReceiveTime = owner.readTimestampMillis(packet, 32);
      long serverTime = (owner.readTimestampMillis(packet, 40) - responseTicks) + (serverReceiveTime - originateTime);
      owner.clockOffset = responseTicks + serverTime / 2;
      owner.lastSyncElapsed = responseTime;
      success = true;
    } catch (Exception e) {
      if (owner.callback != null) {
        owner.callback.onError(e);
      }
    } finally {
      if (socket != null) {
        socket.close();
      }
    }
    if (success) {
      owner.synced = true;
      if (owner.callback != null) {
        owner.callback.onSynced(owner.clockOffset);
      }
    }
    owner.syncing = false;
  }
}

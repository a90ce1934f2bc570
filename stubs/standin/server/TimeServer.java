package standin.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;

/**
 * Stand-in for the time server of the game's clock sync (app.network.NtpTask asks time.google.com, UDP port 123):
 * an NTP server on port 123 of this machine that answers each query from this machine's clock. The runner's and the
 * tests' JVM resolve that name to this machine (pom.xml: jdk.net.hosts.file, the file stubs/standin/hosts).
 */
public final class TimeServer {
    /** Seconds from 1900, NTP's epoch, to 1970. */
    private static final long EPOCH = 2208988800L;

    private static DatagramSocket socket;

    private TimeServer() {
    }

    /** Starts the server once; other JVMs of this machine (parallel test runs) may serve the same port. */
    public static synchronized void start() throws IOException {
        if (socket == null) {
            socket = new DatagramSocket(null);
            socket.setOption(StandardSocketOptions.SO_REUSEPORT, true);
            socket.bind(new InetSocketAddress("127.0.0.1", 123));
            Thread thread = new Thread(TimeServer::serve, "time-server");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static void serve() {
        while (true) {
            byte[] packet = new byte[48];
            DatagramPacket query = new DatagramPacket(packet, packet.length);
            try {
                socket.receive(query);
                long received = System.currentTimeMillis();
                if (query.getLength() < 48) continue;
                // the query's version, mode 4 (server), stratum 1 (a reference clock: this machine's)
                packet[0] = (byte) (packet[0] & 0x38 | 4);
                packet[1] = 1;
                // the query's transmit time comes back as the originate time
                System.arraycopy(packet, 40, packet, 24, 8);
                write(packet, 16, received);
                write(packet, 32, received);
                write(packet, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(packet, packet.length, query.getSocketAddress()));
            } catch (IOException e) {
                // this query gets no answer; the client's own timeout ends its wait
            }
        }
    }

    /** Writes a time as NTP does: 32-bit seconds since 1900, then a 32-bit fraction of a second. */
    private static void write(byte[] packet, int offset, long millis) {
        long seconds = millis / 1000 + EPOCH;
        long fraction = millis % 1000 * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            packet[offset + i] = (byte) (seconds >> 24 - 8 * i);
            packet[offset + 4 + i] = (byte) (fraction >> 24 - 8 * i);
        }
    }
}

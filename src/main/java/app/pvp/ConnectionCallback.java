package app.pvp;

import app.core.l;

public class ConnectionCallback implements l.c_2 {

    public final PvpManager manager;

    public ConnectionCallback(PvpManager manager) {
        this.manager = manager;
    }

    @Override
    public void failed(Throwable t) {
        // A failure before any success shows the disconnect popup. Once connected, it marks the
        // link down and restarts the offline clock.
        if (!manager.connected) {
            c.b.a.f_2.a.k(DisconnectRunnable.INSTANCE);
        } else {
            manager.connected = false;
            manager.idleTime = 0;
        }
    }

    @Override
    public void handleHttpResponse(l.b_2 httpResponse) {
        c.b.a.v.b_2.b_3 response = (c.b.a.v.b_2.b_3) httpResponse;

        if (response.b.a == 200) {
            // On reconnect, rivals are advanced by the time spent offline.
            if (!manager.connected) {
                manager.updateRivals(manager.idleTime);
                manager.idleTime = 0;
            }

            manager.connected = true;
        } else {
            // A non-200 status is handled like a transport failure.
            failed(null);
        }
    }
}

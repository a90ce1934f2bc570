/*
 * Handles the periodic connection check sent by PvpManager, toggling its connected flag and
 * replaying banked idle time when the link returns.
 */
package app.pvp;

import com.badlogic.gdx.Net;

public class ConnectionCallback implements Net.HttpResponseListener {

    public final PvpManager manager;

    public ConnectionCallback(PvpManager manager) {
        this.manager = manager;
    }

    @Override
    public void failed(Throwable t) {
        // A failure while already offline posts the disconnect flow to the render thread; a
        // failure while connected only marks the manager offline and restarts its idle count.
        if (!manager.connected) {
            com.badlogic.gdx.Gdx.app.postRunnable(DisconnectRunnable.INSTANCE);
        } else {
            manager.connected = false;
            manager.idleTime = 0;
        }
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        Net.HttpResponse response = httpResponse;

        if (response.getStatus().getStatusCode() == 200) {
            // On reconnecting, the time spent offline is fed to the rivals in a single update
            // before the count resets.
            if (!manager.connected) {
                manager.updateRivals(manager.idleTime);
                manager.idleTime = 0;
            }

            manager.connected = true;
        } else {
            failed(null);
        }
    }

    @Override
    public void cancelled() {
    }
}

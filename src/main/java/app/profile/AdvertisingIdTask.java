/*
 * Looks up the device advertising id and stores it on the session manager's profile;
 * UserSessionManager runs it through AsyncTask.execute, off the main thread.
 */
package app.profile;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdTask implements Runnable {
    public final UserSessionManager host;

    public AdvertisingIdTask(UserSessionManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(host.activity);
            if (advertisingIdInfo != null) {
                // A null info stores a null id; any exception leaves the stored id unchanged.
                host.profile.setAdsId(advertisingIdInfo.getId());
            } else {
                host.profile.setAdsId(null);
            }
        } catch (Exception ignored) {
        }
    }
}

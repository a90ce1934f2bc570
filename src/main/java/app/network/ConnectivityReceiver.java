/*
 * On each connectivity broadcast, maps the active network to NetworkChangeListener's none, wifi or
 * mobile code and reports that code to every listener in the list, in list order.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Broadcast receiver for connectivity change
 */
public class ConnectivityReceiver extends BroadcastReceiver {


  public ConnectivityReceiver() {
  }

  public ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // No active network, or one that is neither wifi nor mobile, is reported as TYPE_NONE.
    int networkType = NetworkChangeListener.TYPE_NONE;
    if (activeNetwork != null) {
      if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
        networkType = NetworkChangeListener.TYPE_WIFI;
      else
      if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
        networkType = NetworkChangeListener.TYPE_MOBILE;
    }

    if (networkType == NetworkChangeListener.TYPE_WIFI)
      networkType = NetworkChangeListener.TYPE_WIFI;
    else
    if (networkType == NetworkChangeListener.TYPE_MOBILE)
      networkType = NetworkChangeListener.TYPE_MOBILE;

    // Broadcasts with any other action are ignored, so listeners only hear about connectivity
    // changes.
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      for (NetworkChangeListener listener : listeners)
        listener.onNetworkType(networkType);
    }
  }
}

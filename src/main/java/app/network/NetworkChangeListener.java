/*
 * Receives network type changes as one of the three codes below.
 */
package app.network;

public interface NetworkChangeListener {
  static final int TYPE_NONE = 0;
  static final int TYPE_WIFI = 1;
  static final int TYPE_MOBILE = 2;
  void onNetworkType(int type);
}

// Stand-in for Google Mobile Ads (not reachable here): impression value events.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}

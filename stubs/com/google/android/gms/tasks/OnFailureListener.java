// Stand-in for Google Play services Tasks (not reachable here): failure events.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

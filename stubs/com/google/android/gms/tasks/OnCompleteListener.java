// Stand-in for Google Play services Tasks (not reachable here): completion events.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

// Stand-in for Google Mobile Ads (not reachable here): a load error (the stand-in reports none).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}

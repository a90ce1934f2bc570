// Stand-in for Google Mobile Ads (not reachable here): an ad error (the stand-in reports none).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

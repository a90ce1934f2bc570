// Stand-in for Google Mobile Ads (not reachable here): global ad request settings.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public Builder toBuilder() {
        return new Builder();
    }

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}

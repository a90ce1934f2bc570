// Stand-in for Google Mobile Ads (not reachable here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // An anchored adaptive banner is about a sixth as high as wide, between 50 and 90 dp.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    public int getHeight() {
        return height;
    }
}

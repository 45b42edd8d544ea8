// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdSize (play-services-ads-api is not
// served): the fixed banner sizes in dp (smart banner: full width, -1, and automatic height, -2).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Stand-in for HMS Ads (an ad service that isn't here): a banner's size in dp.
 */
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);
    public static final BannerAdSize BANNER_SIZE_360_144 = new BannerAdSize(360, 144);

    private final int height;

    public BannerAdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}

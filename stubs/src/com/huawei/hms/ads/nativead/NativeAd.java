/*
 * Stand-in for HMS Ads (an ad service that isn't here): a loaded native ad, with a title, source, call to action and app info for every view
 * the ad is laid out in. destroy releases it: it has no title or call to action after that.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.VideoOperator;

public class NativeAd {

    private final String adId;
    private final AppInfo appInfo = new AppInfo();
    private final VideoOperator videoOperator = new VideoOperator();
    private boolean destroyed;

    NativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return destroyed ? null : "Sample ad " + adId;
    }

    public String getAdSource() {
        return "HMS";
    }

    public String getCallToAction() {
        return destroyed ? null : "Install";
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
    }

    public void showAppDetailPage(Context context) {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

/*
 * Stand-in for HMS Ads (an ad service that isn't here): the ad listener; every callback does nothing unless overridden.
 */
package com.huawei.hms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}

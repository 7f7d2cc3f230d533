/*
 * Stand-in for HMS Ads (an ad service that isn't here). loadAd answers on the main looper: an empty ad id fails with code 1 (invalid request),
 * any other loads. show opens the ad, and a viewer closes it 3 s later.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                adListener.onAdFailed(1);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        handler.post(() -> adListener.onAdOpened());
        handler.postDelayed(() -> adListener.onAdClosed(), 3000);
    }
}

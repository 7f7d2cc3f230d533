/*
 * Stand-in for HMS Ads (an ad service that isn't here). loadAd answers on the main looper: an empty ad id fails with code 1 (invalid request),
 * any other loads. show opens the ad; a viewer watches it for 3 s, is rewarded and closes it.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onRewardAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        handler.post(listener::onRewardAdOpened);
        handler.postDelayed(() -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        }, 3000);
    }
}

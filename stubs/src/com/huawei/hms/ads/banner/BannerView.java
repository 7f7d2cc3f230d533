/*
 * Stand-in for HMS Ads (an ad service that isn't here): a banner, shown as a plain green bar of its size. loadAd answers on the main looper: an
 * empty ad id fails with code 1 (invalid request), any other loads.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    private String adId;
    private AdListener adListener = new AdListener();

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(46, 125, 50));
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        setMinimumHeight((int) (bannerAdSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                adListener.onAdFailed(1);
            } else {
                adListener.onAdLoaded();
            }
        });
    }
}

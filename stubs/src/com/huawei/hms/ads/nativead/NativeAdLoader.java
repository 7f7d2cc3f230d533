/*
 * Stand-in for HMS Ads (an ad service that isn't here). loadAd answers on the main looper: an empty ad id fails with code 1 (invalid request);
 * any other hands a native ad to the loaded listener and then reports it loaded.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {

    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adId == null || builder.adId.isEmpty()) {
                builder.adListener.onAdFailed(1);
            } else {
                builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(builder.adId));
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener nativeAdLoadedListener) {
            this.nativeAdLoadedListener = nativeAdLoadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration nativeAdConfiguration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}

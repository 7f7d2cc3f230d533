/*
 * Stand-in for HMS Ads (an ad service that isn't here): a splash ad, shown as a plain blue area. load answers on the main looper: an empty ad id
 * fails with code 1 (invalid request); any other loads and is dismissed 3 s later.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(21, 101, 192));
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailedToLoad(1);
            } else {
                listener.onAdLoaded();
                handler.postDelayed(listener::onAdDismissed, 3000);
            }
        });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}

/*
 * Loads an HMS splash for the ad data's id into a full-size view laid over the activity's content,
 * in the activity's current orientation. The splash view sits in a static field, so every
 * instance, even a new one made only to call adDestroy, works on the same view.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Shows an HMS splash over the whole activity. Success is reported when the splash is dismissed;
 * the splash leaves the screen then, on failure and on adDestroy.
 */
public class YdSplashView extends AbstractAdView {

    private static SplashView splashView;

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        // Removes any earlier splash first, so a second adShow does not stack one splash over
        // another.
        adDestroy();
        splashView = new SplashView(activity);
        activity.addContentView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.load(ydAdVo.getAdId(), activity.getResources().getConfiguration().orientation,
                new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("hz", "huawei splash onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("hz", "huawei splash onAdFailedToLoad: " + errorCode);
                        adDestroy();
                        // The code goes over as text and YdListenerUtil parses it back, so the
                        // listener receives the same number.
                        YdListenerUtil.onAdFailed(listener, "" + errorCode);
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i("hz", "huawei splash onAdDismissed");
                        // adDestroy works on whatever the static field holds now; removing before
                        // reporting keeps a splash the listener starts next from being taken off
                        // by this call.
                        adDestroy();
                        YdListenerUtil.onAdSuccess(listener);
                    }
                });
    }

    @Override
    public void adDestroy() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}

/*
 * Shows a Huawei Ads interstitial through a singleton. showInterstitial first removes any banner
 * and native view ads, then shows the held interstitial if it is already loaded. Otherwise it
 * creates a new one, loads it and shows it as soon as onAdLoaded fires. Load failures are relayed
 * to the caller, and the listed error codes hand the request to doFailToAd to try the next
 * configured id.
 */
package com.ad.bravitor.service;

import android.app.Activity;
import android.util.Log;

import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class ChannelInterstitialService extends AbstractAdViewService{


    private static ChannelInterstitialService instance;

    private ChannelInterstitialService() { }

    public static synchronized ChannelInterstitialService getInstance() {
        if (instance == null) {
            instance = new ChannelInterstitialService();
        }
        return instance;
    }



    private InterstitialAd interstitialAd;

    /*
     *  展示插屏广告
     */
    public void showInterstitial( YdAdJsonVo ydAdJson, Activity activity, Object ydAdListener) {
        adDestroyAll();
        // No new listener is set in this branch, so callbacks still go to the ydAdListener from
        // the call that created the ad.
        if (interstitialAd != null && interstitialAd.isLoaded() ) {
            interstitialAd.show(activity);
        } else {
            String interstitialAdKey = getTopOnAppKey(ydAdJson);
            Log.i("hz", "  TopOnAppInterstitialKey = " + interstitialAdKey);
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId(interstitialAdKey);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("hz", "huawei interstitialAd onAdLoaded");
                    // Shown right after loading, so the caller's success callback follows the show
                    // request.
                    interstitialAd.show(activity);
                    //广告加载成功时回调
                    YdListenerUtil.onAdSuccess(ydAdListener);
                }

                @Override
                public void onAdClicked() {
                    //广告点击时回调
                }

                @Override
                public void onAdFailed(int errorCode) {
                    Log.i("hz", "huawei interstitialAd onAdFailed: " + errorCode);
                    //广告请求失败时回调
                    YdListenerUtil.onAdFailed(ydAdListener, errorCode + "");
                    //错误码为3、4、1时换下一个广告id重试
                    if (errorCode == 3 || errorCode == 4 || errorCode == 1) {
                        // Null layout params are passed, so a retry that switches to a native type
                        // receives null params.
                        doFailToAd(activity, ydAdJson,null, ydAdListener);
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.i("hz", "huawei onInterstitialAdClose");
                    YdListenerUtil.onAdClosed(ydAdListener);
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);
        }
    }






}

/*
 * Looks up an ad strategy by tag and shows it. showAdView fetches JSON from AdStrategyService,
 * maps it to YdAdJsonVo with Gson, and converts the adType string to AdShowEnum. It then creates
 * the matching view and passes it the record, activity, layout params and listener. adInit starts
 * YdAds, and adDestroy releases the banner and native views.
 */
package com.ad.bravitor.view.handle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.bravitor.ad.strategy.enums.AdShowEnum;
import com.bravitor.ad.strategy.util.GsonUtils;
import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.view.AbstractAdView;
import com.ad.bravitor.view.YdBannerView;
import com.ad.bravitor.view.YdInterstitialView;
import com.ad.bravitor.view.YdNativeBannerView;
import com.ad.bravitor.view.YdNativeInterstitialView;
import com.ad.bravitor.view.YdRewardView;
import com.ad.bravitor.view.YdSplashView;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.google.gson.JsonObject;
import com.bravitor.ad.strategy.scheduler.YdAds;
import com.bravitor.ad.strategy.service.AdStrategyService;

public class AdShowViewHandler {
    public void showAdView(String adTag, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        Log.i("hz", "huawei showAdView");
        AbstractAdView view = null;
        // A missing strategy, an empty JSON object and a failed mapping all come back as null, and
        // each one ends in onAdFailed on the listener.
        YdAdJsonVo ydAdVo = this.getYdAdJson(activity, adTag);
        if (ydAdVo == null || ydAdVo.getAdType() == null || ydAdVo.getAdType().isEmpty()) {
            Log.e("hz", "adType is null");
            YdListenerUtil.onAdFailed(listener, "no ad find");
            return;
        }
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // string; nothing here catches it.
        AdShowEnum adType = AdShowEnum.valueOf(ydAdVo.getAdType());
        // Splash ads are shown and returned from before the switch, so they never use the shared
        // view variable.
        if (adType.equals(AdShowEnum.SPLASH_AD)) {
            new YdSplashView().adShow(ydAdVo, activity, layoutParams, listener);
            return;
        }
        switch (adType) {
            case BANNER_AD: {
                view = new YdBannerView();
                break;
            }
            case INTERSTITIAL_AD: {
                view = new YdInterstitialView();
                break;
            }
            case NATIVE_BANNER_AD: {
                view = new YdNativeBannerView();
                break;
            }
            case NATIVE_INTERSTITIAL_AD: {
                view = new YdNativeInterstitialView();
                break;
            }
            case REWARD_AD: {
                view = new YdRewardView();
            }
        }
        // For any enum constant without a case above, view stays null and the method returns
        // without calling the listener.
        if (view == null) {
            return;
        }
        view.adShow(ydAdVo, activity, layoutParams, listener);
    }

    public void adDestroy() {
        // A new YdBannerView is created only to call adDestroyAll, which works on the service
        // objects obtained through getInstance.
        new YdBannerView().adDestroyAll();
    }

    private YdAdJsonVo getYdAdJson(Activity activity, String adTag) {
        JsonObject jsonObject = AdStrategyService.getInstance().getStrategyJson(activity, adTag);
        // An empty JSON object is treated the same as a missing strategy.
        if (jsonObject == null || jsonObject.size() == 0) {
            Log.e("hz", "getStrategyJson is null");
            return null;
        }
        // Gson fills the fields by matching JSON keys to names such as adId, adType and
        // bannerSize.
        YdAdJsonVo ydAdJsonVo = GsonUtils.toBean(jsonObject.toString(), YdAdJsonVo.class);
        if (ydAdJsonVo == null) {
            Log.e("hz", "ydAdJsonVo is null");
            return null;
        }
        Log.i("hz", "adType = " + ydAdJsonVo.getAdType());
        return ydAdJsonVo;
    }

    public void adInit(Context context) {
        YdAds.init(context);
    }
}

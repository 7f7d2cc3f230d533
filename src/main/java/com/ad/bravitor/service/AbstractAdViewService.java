/*
 * Shared base for the ad services. It turns an ad request object into SDK settings such as ad id,
 * banner size, refresh time and window layout, with defaults for missing fields, and it handles
 * fallback when a load fails. On failure, doFailToAd reads the ad config JSON stored in
 * preferences under the app's package name and takes the entry after the failing id from the
 * banner or interstitial id set. It then rewrites the request object in place and hands it to the
 * matching singleton service. closeBigBannerToSmallBanner uses the same config to load a small
 * native banner when the shared flag is set.
 */
package com.ad.bravitor.service;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bravitor.ad.strategy.enums.AdShowEnum;
import com.bravitor.ad.strategy.util.GsonUtils;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.google.gson.JsonObject;
import com.huawei.hms.ads.BannerAdSize;
import com.bravitor.ad.strategy.entity.AdBanner;
import com.bravitor.ad.strategy.entity.AdConfig;
import com.bravitor.ad.strategy.entity.AdInterstitial;
import com.bravitor.ad.strategy.util.PreferenceManagerUtil;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractAdViewService {


    /**
     * Static, so one flag is shared by every subclass instance; closeBigBannerToSmallBanner clears
     * it before loading, so each true value yields at most one small-banner load.
     */
    public static AtomicBoolean SHOW_SMALL_BANNER = new AtomicBoolean(false);

    /**
     * Tears down the views held by the banner, native banner and native interstitial singletons;
     * the ChannelInterstitialService ad is not touched. loadBanner and showInterstitial call this
     * first, so a new ad replaces any view ad on screen.
     */
    public void adDestroyAll() {
        ChannelBannerViewService.getInstance().destroyBanner();
        ChannelNativeBannerViewService.getInstance().destroy();
        ChannelNativeInterstitialViewService.getInstance().destroy();
    }

    /**
     * Returns an empty string when the request or its id is null, so callers can pass the result
     * straight to setAdId.
     */
    protected String getTopOnAppKey( YdAdJsonVo ydAdJsonVo) {
        String appKey = "";
        if(ydAdJsonVo != null && ydAdJsonVo.getAdId() != null) {
            appKey  = ydAdJsonVo.getAdId();
        }
        return appKey;
    }

    /**
     * Falls back to 60 when the request or its refresh field is null.
     */
    protected int getRefreshTime(YdAdJsonVo ydAdJsonVo) {
        Integer refreshTime = 60;
        if(ydAdJsonVo != null && ydAdJsonVo.getBannerRefreshTime() != null) {
            refreshTime = ydAdJsonVo.getBannerRefreshTime();
        }
        return refreshTime;
    }


    /**
     * Only the string "2" selects 360x144; null, empty or any other value, such as "1", keeps
     * 360x57.
     */
    protected BannerAdSize getBannerSize(YdAdJsonVo ydAdJsonVo) {
        BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_360_57;
        if(ydAdJsonVo != null && ydAdJsonVo.getBannerSize() != null) {
            String size = ydAdJsonVo.getBannerSize();
            if(size != null && !size.isEmpty()) {
                if ("2".equals(size)) {
                    bannerAdSize = BannerAdSize.BANNER_SIZE_360_144;
                }
            }
        }
        return bannerAdSize;
    }

    //激励视频 自动播放的网络类型设置，未配置时默认为1
    protected int getAutoPlayNetwork(YdAdJsonVo ydAdJsonVo) {
        int autoPlayNetwork = 1;
        if(ydAdJsonVo != null && ydAdJsonVo.getRewardAutoPlayType() != null) {
            autoPlayNetwork = ydAdJsonVo.getRewardAutoPlayType();
        }
        return autoPlayNetwork;
    }


    //激励视频 是否静音开始播放，未配置时默认不静音
    protected boolean getRewardStartMuted(YdAdJsonVo ydAdJsonVo) {
        boolean rewardStartMuted = false;
        if(ydAdJsonVo != null && ydAdJsonVo.getRewardStartMuted() != null) {
            rewardStartMuted = ydAdJsonVo.getRewardStartMuted();
        }
        return rewardStartMuted;
    }


    /**
     * A null or empty object, or a parse error (logged), yields null.
     */
    private YdAdJsonVo buildYdAdJsonVo(JsonObject msg) {
        YdAdJsonVo ydAdJsonVo = null;
        try {
            if(msg != null && !msg.isEmpty() && !msg.isJsonNull()) {
                ydAdJsonVo = GsonUtils.toBean(msg.toString(), YdAdJsonVo.class);
            }
        }catch (Exception e) {
            Log.e("hz", "build YdAdJsonVo error " + e);
        }
        return ydAdJsonVo;
    }

    /*
     * 布局参数
     */
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams, int type) {
        // A null argument gets a fresh object; otherwise the caller's object is changed in place
        // and returned.
        if (null == layoutParams) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // The window type is always overwritten, unlike the fields buildLayoutParams fills only
        // when they are still at their defaults.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        buildLayoutParams(layoutParams, type);
        return layoutParams;
    }

    /**
     * Fills only fields still at their defaults. A freshly built WindowManager.LayoutParams has
     * OPAQUE format, no flags, zero gravity and MATCH_PARENT height, so it gets all four, while
     * values the caller set are kept. FLAG_NOT_FOCUSABLE keeps the ad window from taking key input
     * focus.
     */
    protected void buildLayoutParams(WindowManager.LayoutParams layoutParams, int type) {
        if (layoutParams.format == PixelFormat.OPAQUE) {
            layoutParams.format = PixelFormat.RGBA_8888;
        }
        if (layoutParams.flags == 0) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Types 1 and 2 sit at the bottom centre and type 3 is centred horizontally; any other
        // type leaves gravity 0.
        if (layoutParams.gravity == 0) {
            if (1 == type) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            if (2 == type) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            if (3 == type) {//插屏
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
        }
        // MATCH_PARENT becomes WRAP_CONTENT so the window sizes to the ad; an explicit height is
        // kept.
        if (layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /*
     * 添加圆角
     */
    protected void setStroke(LinearLayout linearLayout) {
        // Replaces any existing background with a white fill whose corners have a 32 px radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(32);
        linearLayout.setBackground(gradientDrawable);
    }


    // 广告失败时，从配置的广告id集合中找到当前广告id之后的下一个广告id，并按其类型重新加载
    protected void doFailToAd(Activity activity, YdAdJsonVo ydAdJsonVo, WindowManager.LayoutParams layoutParams, Object ydAdListener) {
        Log.e("hz", "fail to banner ydAdJson : " + GsonUtils.toJson(ydAdJsonVo));
        // No stored config, no id set for this ad type, or an empty set ends the fallback with no
        // further listener call.
        Set<String> adIdSet = getAdIdSet(activity, ydAdJsonVo);
        if (adIdSet == null || adIdSet.isEmpty()) {
            return;
        }
        failToRetryAdId(adIdSet, activity, ydAdJsonVo, layoutParams, ydAdListener);
    }

    /**
     * Banner and native banner share the banner id set, and interstitial and native interstitial
     * share the interstitial id set; any other type yields null.
     */
    private Set<String> getAdIdSet(Activity activity, YdAdJsonVo ydAdJsonVo) {
        String adConfig = PreferenceManagerUtil.getInstance(activity).getString(activity.getPackageName(), "");
        if (adConfig == null || adConfig.isEmpty()) {
            return null;
        }
        AdConfig config = GsonUtils.toBean(adConfig, AdConfig.class);
        Set<String> adIdSet = null;
        // getAdType must name an AdShowEnum constant, as valueOf throws otherwise.
        AdShowEnum adShowEnum = AdShowEnum.valueOf(ydAdJsonVo.getAdType());
        switch (adShowEnum) {
            case BANNER_AD:
            case NATIVE_BANNER_AD:
                AdBanner adBanner = config.adBanner;
                if (adBanner == null) {
                    return null;
                }
                adIdSet = adBanner.bannerAdIdSet;
                break;
            case INTERSTITIAL_AD:
            case NATIVE_INTERSTITIAL_AD:
                AdInterstitial adInterstitial = config.adInterstitial;
                if (adInterstitial == null) {
                    return null;
                }
                adIdSet = adInterstitial.interstitialAdIdSet;
                break;
            default:
                break;
        }
        return adIdSet;
    }

    /**
     * Each entry is "id:type". In the set's iteration order, the loop marks the entry matching the
     * failing id and takes the first well-formed entry after it. Type "1" keeps the family but
     * switches to the plain ad (banner or interstitial); any other type switches to the native
     * one. The request is rewritten in place, so a further failure continues from the new id.
     */
    private void failToRetryAdId(Set<String> adIdSet, Activity activity, YdAdJsonVo ydAdJsonVo, WindowManager.LayoutParams layoutParams, Object ydAdListener) {
        Log.i("hz", "fail to adIdSet : " + adIdSet);
        boolean isContinue = false;
        // Set only when an entry after the failing id was taken; a failing last entry has none.
        boolean isFound = false;
        // An id that is not in the set never sets isContinue, so nothing is retried.
        for (String adInfo : adIdSet) {
            if (!adInfo.contains(":")) {
                continue;
            }
            // The -1 limit keeps empty parts, so "id:" still gives a type element, which is empty
            // and treated as native.
            String[] adInfoArray = adInfo.split(":", -1);
            String nextAdId = adInfoArray[0];
            String adType = adInfoArray[1];
            if (nextAdId.equals(ydAdJsonVo.getAdId())) {
                if (adIdSet.size() == 1) {
                    break;
                }
                isContinue = true;
                continue;
            }
            // Example: with set [a:1, b:2, c:1] and banner a failing, a sets isContinue; then b,
            // type "2" from a BANNER_AD request, becomes a NATIVE_BANNER_AD with id b.
            if (isContinue) {
                String originAdType = ydAdJsonVo.getAdType();
                ydAdJsonVo.setAdId(nextAdId);
                if ("1".equals(adType)) {
                    if (originAdType.equals(AdShowEnum.BANNER_AD.toString())
                            || originAdType.equals(AdShowEnum.NATIVE_BANNER_AD.toString())) {
                        ydAdJsonVo.setAdType(AdShowEnum.BANNER_AD.toString());
                    } else {
                        ydAdJsonVo.setAdType(AdShowEnum.INTERSTITIAL_AD.toString());
                    }
                } else {
                    if (originAdType.equals(AdShowEnum.BANNER_AD.toString())
                            || originAdType.equals(AdShowEnum.NATIVE_BANNER_AD.toString())) {
                        ydAdJsonVo.setAdType(AdShowEnum.NATIVE_BANNER_AD.toString());
                    } else {
                        ydAdJsonVo.setAdType(AdShowEnum.NATIVE_INTERSTITIAL_AD.toString());
                    }
                }
                Log.i("hz", "fail find Next AdId : " + GsonUtils.toJson(ydAdJsonVo));
                isFound = true;
                break;
            }
        }

        if (isFound) {
            if (AdShowEnum.BANNER_AD.toString().equals(ydAdJsonVo.getAdType())) {
                ChannelBannerViewService.getInstance().loadBanner(ydAdJsonVo, activity, layoutParams, ydAdListener);
            } else if (AdShowEnum.NATIVE_BANNER_AD.toString().equals(ydAdJsonVo.getAdType())) {
                ChannelNativeBannerViewService.getInstance().loadNativeBanner(activity, layoutParams, ydAdJsonVo, ydAdListener);
            } else if (AdShowEnum.INTERSTITIAL_AD.toString().equals(ydAdJsonVo.getAdType())) {
                ChannelInterstitialService.getInstance().showInterstitial(ydAdJsonVo, activity, ydAdListener);
            } else if (AdShowEnum.NATIVE_INTERSTITIAL_AD.toString().equals(ydAdJsonVo.getAdType())) {
                ChannelNativeInterstitialViewService.getInstance().loadNativeInterstitial(activity, layoutParams, ydAdJsonVo, ydAdListener);
            }
        }
    }


    /**
     * The config is parsed before the flag is checked, so without a stored config the flag stays
     * untouched. Size "1" is not "2", so getBannerSize maps it to 360x57.
     */
    protected void closeBigBannerToSmallBanner(YdAdJsonVo ydAdJsonVo, Activity activity, Object ydAdListener) {
        String adConfig = PreferenceManagerUtil.getInstance(activity).getString(activity.getPackageName(), "");
        if (adConfig == null || adConfig.isEmpty()) {
            return;
        }
        AdConfig config = GsonUtils.toBean(adConfig, AdConfig.class);
        if (SHOW_SMALL_BANNER.get()) {
            SHOW_SMALL_BANNER.set(false);
            showNativeBanner(ydAdJsonVo, config, "1", activity, ydAdListener);
        }
    }


    /**
     * Picks the first banner entry of type "2" and rewrites the request to that id, the given size
     * and NATIVE_BANNER_AD, then loads with null layout params; with no type "2" entry nothing
     * happens.
     */
    private void showNativeBanner(YdAdJsonVo ydAdJsonVo, AdConfig config, String bannerSize, Activity activity, Object ydAdListener) {
        if (config == null) {
            return;
        }
        AdBanner adBanner = config.adBanner;
        if (adBanner == null) {
            return;
        }
        Set<String> bannerAdIdSet = adBanner.bannerAdIdSet;
        if (bannerAdIdSet == null || bannerAdIdSet.isEmpty()) {
            return;
        }
        for (String adInfo : bannerAdIdSet) {
            if (!adInfo.contains(":")) {
                continue;
            }
            String[] adInfoArray = adInfo.split(":", -1);
            String nextAdId = adInfoArray[0];
            String adType = adInfoArray[1];
            if (!"2".equals(adType)) {
                continue;
            }
            ydAdJsonVo.setAdId(nextAdId);
            ydAdJsonVo.setBannerSize(bannerSize);
            ydAdJsonVo.setAdType(AdShowEnum.NATIVE_BANNER_AD.toString());
            ChannelNativeBannerViewService.getInstance().loadNativeBanner(activity, null, ydAdJsonVo, ydAdListener);
            break;
        }

    }


}

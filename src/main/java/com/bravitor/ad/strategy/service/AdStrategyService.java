/*
 * Turns the cached strategy JSON into a small JsonObject that names the ad ID and ad type to show
 * for a requested ad kind. buildStrategyJson reads the string YdConfigTask stored under the
 * package name, waiting briefly if it is not there yet. It parses that string as AdConfig and
 * dispatches on the AdShowEnum name to a per-type builder. Each builder returns null when its
 * section, its switch or its ID set is missing. Otherwise it fills adId and adType, plus
 * bannerSize and bannerRefreshTime for banners. ID entries are "id:type" strings, and type "2"
 * leads to the native variants.
 */
package com.bravitor.ad.strategy.service;

import static com.bravitor.ad.strategy.constants.AdConstant.AD_ID;
import static com.bravitor.ad.strategy.constants.AdConstant.AD_TYPE;
import static com.bravitor.ad.strategy.constants.AdConstant.BANNER_REFRESH_TIME;
import static com.bravitor.ad.strategy.constants.AdConstant.BANNER_SIZE;
import static com.bravitor.ad.strategy.constants.AdConstant.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.bravitor.ad.strategy.entity.AdBanner;
import com.bravitor.ad.strategy.entity.AdConfig;
import com.bravitor.ad.strategy.entity.AdInterstitial;
import com.bravitor.ad.strategy.entity.AdReward;
import com.bravitor.ad.strategy.entity.AdSplash;
import com.bravitor.ad.strategy.entity.AdSwitch;
import com.bravitor.ad.strategy.enums.AdShowEnum;
import com.bravitor.ad.strategy.util.GsonUtils;
import com.bravitor.ad.strategy.util.PreferenceManagerUtil;

import java.util.Set;

public class AdStrategyService {
    private static AdStrategyService adStrategyService;

    /**
     * The singleton is created lazily and the method is synchronized, so concurrent first calls
     * share one instance.
     */
    public synchronized static AdStrategyService getInstance() {
        if (adStrategyService == null) {
            adStrategyService = new AdStrategyService();
        }
        return adStrategyService;
    }

    private AdStrategyService() {

    }

    /**
     * 获取广告配置
     */
    public JsonObject getStrategyJson(Activity activity, String adShowType) {
        // Returns null when no config is cached after the wait, when the config does not parse, or
        // when the requested type yields nothing, so callers must check.
        return buildStrategyJson(activity, adShowType);
    }

    /**
     * 根据策略条件构建json
     */
    private JsonObject buildStrategyJson(Activity activity, String adShowType) {

        // This key matches the one YdConfigTask writes: the app's package name.
        String packageName = activity.getPackageName();

        String strategyJson = PreferenceManagerUtil.getInstance(activity).getString(packageName, "");
        // Waits for at most three more tries of 200 ms each (about 600 ms, blocking the calling
        // thread) for the first fetch to be stored. An interrupt stops the wait.
        if (strategyJson == null || strategyJson.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(200);
                    strategyJson = PreferenceManagerUtil.getInstance(activity).getString(packageName, "");
                    Log.i(TAG, "PreferenceManager strategyJson is : " + strategyJson + " adType is : " + adShowType + " i = " + i);
                    if (strategyJson != null && !strategyJson.isEmpty()) {
                        break;
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "strategyJson error e : " + e);
                    break;
                }
            }
        }

        AdConfig adConfig = GsonUtils.toBean(strategyJson, AdConfig.class);
        // A missing config or a missing adSwitch gives null, because every builder depends on the
        // switches.
        if (adConfig == null) {
            return null;
        }

        AdSwitch adSwitch = adConfig.adSwitch;
        if (adSwitch == null) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        // valueOf throws IllegalArgumentException for a name that is not an AdShowEnum constant.
        // Constants without a case here, such as NATIVE_BANNER_AD, return an empty object.
        AdShowEnum adShowEnum = AdShowEnum.valueOf(adShowType);
        switch (adShowEnum) {
            case SPLASH_AD:
                jsonObject = splashJson(jsonObject, adSwitch, adConfig);
                break;
            case BANNER_AD:
                jsonObject = bannerJson(jsonObject, adSwitch, adConfig);
                break;
            case INTERSTITIAL_AD:
                jsonObject = interstitialJson(jsonObject, adSwitch, adConfig);
                break;
            case REWARD_AD:
                jsonObject = rewardJson(jsonObject, adSwitch, adConfig);
                break;
            default:
                break;
        }

        Log.i(TAG, "jsonObject  is : " + jsonObject);

        return jsonObject;
    }

    /**
     * 获取广告信息 + type
     *
     * @param type        广告类型
     * @param jsonObject  存放 广告id + 广告type
     * @param adSwitch    策略总开关
     * @param adIdSet     广告ID集合 每条数据含【广告id + 是否是原生广告】
     */
    private JsonObject getJsonBySet(String type, JsonObject jsonObject, AdSwitch adSwitch, Set<String> adIdSet) {
        // AD_TYPE is set first and may be replaced below. If no entry qualifies, the object keeps
        // only AD_TYPE, and the callers turn that into null.
        jsonObject.addProperty(AD_TYPE, type);
        // Takes the first qualifying entry in set order: with noNative off any "id:type" entry
        // qualifies, and with it on only type "1" does. For example, {"a:2","b:1"} gives a with
        // noNative off and b with it on.
        for (String adId : adIdSet) {
            if (!adId.contains(":")) {
                continue;
            }
            // The -1 limit keeps a trailing empty part, so "a:" yields type "" and is picked only
            // when noNative is off.
            String[] adInfoArray = adId.split(":", -1);
            String showType = adInfoArray[1];
            if (!adSwitch.noNative) {
                // Only banners switch to NATIVE_BANNER_AD for a type "2" entry; a splash keeps
                // SPLASH_AD whatever the entry's type.
                if ("2".equals(showType) && type.equals(AdShowEnum.BANNER_AD.toString())) {
                    jsonObject.addProperty(AD_TYPE, AdShowEnum.NATIVE_BANNER_AD.toString());
                }
                jsonObject.addProperty(AD_ID, adInfoArray[0]);
                break;
            } else if ("1".equals(showType)) {
                jsonObject.addProperty(AD_ID, adInfoArray[0]);
                break;
            }
        }
        return jsonObject;
    }

    /**
     * 开屏广告 json
     */
    private JsonObject splashJson(JsonObject jsonObject, AdSwitch adSwitch, AdConfig adConfig) {
        AdSplash adSplash = adConfig.adSplash;
        if (adSplash == null) {
            return null;
        }
        // noNative must be non-null here, because getJsonBySet unboxes it.
        if (!adSwitch.splash || adSwitch.noNative == null) {
            return null;
        }
        Set<String> splashAdIdSet = adSplash.splashAdIdSet;
        if (splashAdIdSet == null) {
            return null;
        }
        jsonObject = getJsonBySet(AdShowEnum.SPLASH_AD.toString(), jsonObject, adSwitch, splashAdIdSet);
        // When no entry qualifies, AD_ID stays unset, and null signals that there is no splash ad.
        if (jsonObject == null || !jsonObject.has(AD_ID)) {
            return null;
        }
        return jsonObject;
    }

    /**
     * banner广告 json
     */
    private JsonObject bannerJson(JsonObject jsonObject, AdSwitch adSwitch, AdConfig adConfig) {
        AdBanner adBanner = adConfig.adBanner;
        if (adBanner == null) {
            return null;
        }
        if (!adSwitch.banner || adSwitch.noNative == null) {
            return null;
        }
        Set<String> bannerAdIdSet = adBanner.bannerAdIdSet;
        if (bannerAdIdSet == null) {
            return null;
        }
        jsonObject = getJsonBySet(AdShowEnum.BANNER_AD.toString(), jsonObject, adSwitch, bannerAdIdSet);
        if (jsonObject == null || !jsonObject.has(AD_ID)) {
            return null;
        }
        // Both values have defaults in AdBanner (60 and 1), so they are left out only when the
        // config sets them to null.
        if (adBanner.bannerRefreshTime != null) {
            jsonObject.addProperty(BANNER_REFRESH_TIME, adBanner.bannerRefreshTime);
        }
        if (adBanner.bannerSize != null) {
            jsonObject.addProperty(BANNER_SIZE, adBanner.bannerSize);
        }
        return jsonObject;
    }

    /**
     * 插屏广告 json
     */
    private JsonObject interstitialJson(JsonObject jsonObject, AdSwitch adSwitch, AdConfig adConfig) {
        AdInterstitial adInterstitial = adConfig.adInterstitial;
        if (adInterstitial == null) {
            return null;
        }
        if (!adSwitch.interstitial || adSwitch.noNative == null) {
            return null;
        }
        Set<String> interstitialAdIdSet = adInterstitial.interstitialAdIdSet;
        if (interstitialAdIdSet == null) {
            return null;
        }

        // With noNative on, the choice is fixed: the first type "1" entry. Otherwise
        // currentUseAdId's probability and rule apply, and a null from it passes through.
        if (adSwitch.noNative) {
            jsonObject = getJsonBySet(AdShowEnum.INTERSTITIAL_AD.toString(), jsonObject, adSwitch, interstitialAdIdSet);
            if (jsonObject == null || !jsonObject.has(AD_ID)) {
                return null;
            }
        } else {
            jsonObject = getJsonByAdInterstitial(jsonObject, adInterstitial);
        }
        Log.i(TAG, "interstitialJson is : " + jsonObject);
        return jsonObject;
    }

    /**
     * 激励广告 json
     */
    private JsonObject rewardJson(JsonObject jsonObject, AdSwitch adSwitch, AdConfig adConfig) {

        AdReward adReward = adConfig.adReward;
        if (adReward == null) {
            return null;
        }
        if (!adSwitch.reward || adSwitch.noNative == null) {
            return null;
        }
        Set<String> rewardAdIdSet = adReward.rewardAdIdSet;
        if (rewardAdIdSet == null) {
            return null;
        }
        jsonObject.addProperty(AD_TYPE, AdShowEnum.REWARD_AD.toString());
        // Entries are not split on ":". Each non-empty one overwrites AD_ID, so the last in set
        // order wins, and an all-empty set leaves only AD_TYPE.
        for (String adId : rewardAdIdSet) {
            if (adId != null && !adId.isEmpty()) {
                jsonObject.addProperty(AD_ID, adId);
            }
        }
        return jsonObject;
    }

    /**
     * 通过adInterstitial 获取json
     */
    private JsonObject getJsonByAdInterstitial(JsonObject jsonObject, AdInterstitial adInterstitial) {
        String adId = adInterstitial.currentUseAdId();
        if (adId == null || adId.isEmpty()) {
            return null;
        }
        if (!adId.contains(":")) {
            return null;
        }
        String[] adInfoArray = adId.split(":");
        String adIdValue = adInfoArray[0];
        String showAdType = adInfoArray[1];
        jsonObject.addProperty(AD_ID, adIdValue);
        // Any type other than exactly "1", such as "2", maps to NATIVE_INTERSTITIAL_AD.
        if ("1".equals(showAdType)) {
            jsonObject.addProperty(AD_TYPE, AdShowEnum.INTERSTITIAL_AD.toString());
        } else {
            jsonObject.addProperty(AD_TYPE, AdShowEnum.NATIVE_INTERSTITIAL_AD.toString());
        }
        return jsonObject;
    }

    private static String getStringMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 默认Json
     */
    private JsonObject defaultJson(String adShowType) {
        JsonObject jsonObject = new JsonObject();
        AdShowEnum adShowEnum = AdShowEnum.valueOf(adShowType);
        switch (adShowEnum) {
            case SPLASH_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.SPLASH_AD.toString());
                jsonObject.addProperty(AD_ID, "testq6zq98hecj");
                break;
            case BANNER_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.BANNER_AD.toString());
                jsonObject.addProperty(AD_ID, "testw6vs28auh3");
                jsonObject.addProperty(BANNER_SIZE, "1");
                break;
            case INTERSTITIAL_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.INTERSTITIAL_AD.toString());
                jsonObject.addProperty(AD_ID, "testb4znbuh3n2");
                break;
            case REWARD_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.REWARD_AD.toString());
                jsonObject.addProperty(AD_ID, "testx9dtjwj8hp");
                break;
            case NATIVE_BANNER_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.NATIVE_BANNER_AD.toString());
                jsonObject.addProperty(AD_ID, "testb65czjivt9");
                break;
            case NATIVE_INTERSTITIAL_AD:
                jsonObject.addProperty(AD_TYPE, AdShowEnum.NATIVE_INTERSTITIAL_AD.toString());
                jsonObject.addProperty(AD_ID, "testy63txaom86");
                break;
            default:
                break;
        }
        return jsonObject;
    }

    private JsonObject buildJson(Context context) {
        getStringMetaData(context, "TopOnAppSplashKey");
        return null;
    }

}

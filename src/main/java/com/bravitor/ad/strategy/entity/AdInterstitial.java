/*
 * Holds interstitial settings (Gson keys d1 to d5) and picks one "id:type" entry per call.
 * currentUseAdId groups the entries by type and draws type "1" or native "2" from
 * nativeNumPercent, unless native is disabled. It then takes the first or a random entry of that
 * type, as sameTypeUseRule decides.
 */
package com.bravitor.ad.strategy.entity;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

public class AdInterstitial {
    // 插屏广告id集合(adId:type type--1为普通广告 type--2为原生广告)
    @SerializedName("d1")
    public Set<String> interstitialAdIdSet;
    // 原生插屏出现概率
    @SerializedName("d2")
    public Integer nativeNumPercent = 50;
    // 同类型使用规则(1为使用第一个，其他为随机使用)
    @SerializedName("d3")
    public Integer sameTypeUseRule = 1;
    // 插屏禁用原生广告
    @SerializedName("d4")
    public Boolean interstitialNoNative = false;
    // 全屏插屏禁用跳过
    @SerializedName("d5")
    public Boolean interstitialNoSkip = false;

    // 当前应该使用的广告id
    public String currentUseAdId() {
        // 按广告类型分组
        Map<String, List<String>> typeMap = new HashMap<>();
        // Only entries with a colon count. The trimmed text after the first colon is the key, so
        // "x: 2" groups under "2" and "x:1:y" under "1".
        for (String adInfo : interstitialAdIdSet) {
            String[] typeArr = adInfo.split(":");
            if (typeArr.length > 1) {
                String type = typeArr[1].trim();
                List<String> adIds = typeMap.get(type);
                if (adIds == null) {
                    adIds = new ArrayList<>();
                }
                adIds.add(adInfo);
                typeMap.put(type, adIds);
            }
        }
        Integer percent = nativeNumPercent == null ? 0 : nativeNumPercent;
        ThreadLocalRandom random = ThreadLocalRandom.current();
        String type;
        // 根据概率选择广告类型
        if (interstitialNoNative != null && interstitialNoNative) {
            type = "1";
        } else {
            // nextInt(1, 100) yields 1 to 99, and a draw below percent picks native. With 50,
            // draws 1 to 49 give "2"; with 0 the result is always "1", and with 100 it is always
            // "2".
            type = random.nextInt(1, 100) >= percent ? "1" : "2";
        }
        List<String> list = typeMap.get(type);
        // If the drawn type has no entries, the result is null even when the other type has some.
        if (list == null || list.isEmpty()) {
            Log.e("hz", "没有获取到广告配置");
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        int index = 0;
        // 按规则选择广告id
        if (sameTypeUseRule != 1) {
            // With a rule other than 1, each entry of the drawn type is equally likely; with rule
            // 1, index 0 is the first entry met in set iteration order.
            index = random.nextInt(list.size());
        }
        return list.get(index);
    }
}

package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The served ad config; each section's keys start with its own letter (b1.., c1.., ...).
 */
public class AdConfig {
    // 广告开关
    @SerializedName("b")
    public AdSwitch adSwitch;
    // banner广告
    @SerializedName("c")
    public AdBanner adBanner;
    // 插屏广告
    @SerializedName("d")
    public AdInterstitial adInterstitial;
    // 开屏广告
    @SerializedName("e")
    public AdSplash adSplash;
    // 激励广告
    @SerializedName("f")
    public AdReward adReward;
    // 配置刷新时间(秒)
    @SerializedName("g")
    public Integer refreshSecond = 300;
}

/*
 * Holds the global ad switches and risk-control settings, mapped by Gson from keys b1 to b12.
 * Every Boolean switch defaults to true except noNative. The strategy service returns null for an
 * ad type whose own switch is false, and for every type when noNative is null. When noNative is
 * true, it restricts ID choice to type "1" entries.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AdSwitch {
    // 屏蔽原生广告
    @SerializedName("b1")
    public Boolean noNative = false;
    // b2显示banner广告
    @SerializedName("b2")
    public Boolean banner = true;
    // b3显示插屏广告
    @SerializedName("b3")
    public Boolean interstitial = true;
    // b4显示开屏广告
    @SerializedName("b4")
    public Boolean splash = true;
    // b5显示激励广告
    @SerializedName("b5")
    public Boolean reward = true;
    // b6开启广告截屏
    @SerializedName("b6")
    public Boolean screen = true;
    // b7开屏布局视频广告
    @SerializedName("b7")
    public Boolean splashVideo = true;
    // b8开启广告风控
    @SerializedName("b8")
    public Boolean riskSwitch = true;
    // 风控时间
    @SerializedName("b9")
    public String riskRangeTime;
    // 风控时间内跳过地区检测
    @SerializedName("b10")
    public Boolean riskSkipLocation = true;
    // 风控白名单
    @SerializedName("b11")
    public Set<String> riskWhiteCitySet;
    // 风控黑名单
    @SerializedName("b12")
    public Set<String> riskBlackCitySet;
}

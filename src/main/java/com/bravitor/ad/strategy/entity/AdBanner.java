/*
 * Holds banner settings that Gson reads from keys c1 to c6. Each bannerAdIdSet entry is an
 * "id:type" string. The strategy service copies bannerRefreshTime (default 60) and bannerSize
 * (default 1) into the banner JSON when they are non-null.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AdBanner {
    // Banner广告id集合(adId:type type--1为普通广告 type--2为原生广告)
    @SerializedName("c1")
    public Set<String> bannerAdIdSet;
    // 广告刷新时间
    @SerializedName("c2")
    public Integer bannerRefreshTime = 60;
    // banner广告尺寸
    @SerializedName("c3")
    public Integer bannerSize = 1;
    // 是否禁止使用原生广告
    @SerializedName("c4")
    public Boolean bannerNoNative = false;
    // 是否禁止关闭广告
    @SerializedName("c5")
    public Boolean bannerNoClose = false;
    // 原生广告背景透明
    @SerializedName("c6")
    public Boolean nativeTransparent = false;
}

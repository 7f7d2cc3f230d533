/*
 * Splash section of the ad config, which Gson reads from AdConfig's key e.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AdSplash {
    // 开屏广告id集合(adId:type type--1为普通广告 type--2为原生广告)
    @SerializedName("e1")
    public Set<String> splashAdIdSet;
}

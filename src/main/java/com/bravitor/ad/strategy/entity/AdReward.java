/*
 * Reward section of the ad config, which Gson reads from AdConfig's key f.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AdReward {
    // 激励广告id集合(只有广告id)
    @SerializedName("f1")
    public Set<String> rewardAdIdSet;
}

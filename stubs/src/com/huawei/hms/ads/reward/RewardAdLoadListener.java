/*
 * Stand-in for HMS Ads (an ad service that isn't here): told how a rewarded ad's load ended.
 */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}

/*
 * Stand-in for HMS Ads (an ad service that isn't here): told what happens while a rewarded ad shows.
 */
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdOpened() {
    }
}

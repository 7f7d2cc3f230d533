/*
 * Stand-in for HMS Ads (an ad service that isn't here): the reward a rewarded ad grants.
 */
package com.huawei.hms.ads.reward;

public class Reward {
}

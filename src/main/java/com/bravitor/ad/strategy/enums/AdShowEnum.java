package com.bravitor.ad.strategy.enums;

/**
 * Ad types; the strategy JSON's adType holds one of these names.
 */
public enum AdShowEnum {
    SPLASH_AD,
    BANNER_AD,
    INTERSTITIAL_AD,
    REWARD_AD,
    NATIVE_BANNER_AD,
    NATIVE_INTERSTITIAL_AD
}

/*
 * Stand-in for HMS Ads (an ad service that isn't here): a native ad's image or video, which the stand-in's ads do not carry.
 */
package com.huawei.hms.ads.nativead;

public class MediaContent {
}

/*
 * Stand-in for HMS Ads (an ad service that isn't here): told when the user dislikes a native ad.
 */
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}

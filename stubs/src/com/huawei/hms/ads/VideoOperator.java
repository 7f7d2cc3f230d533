/*
 * Stand-in for HMS Ads (an ad service that isn't here): a native ad's video; the stand-in's ads have none.
 */
package com.huawei.hms.ads;

public class VideoOperator {

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener videoLifecycleListener) {
    }

    public static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}

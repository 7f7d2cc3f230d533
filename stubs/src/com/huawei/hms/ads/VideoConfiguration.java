/*
 * Stand-in for HMS Ads (an ad service that isn't here): video settings, which the stand-in keeps but does not play by.
 */
package com.huawei.hms.ads;

public class VideoConfiguration {

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}

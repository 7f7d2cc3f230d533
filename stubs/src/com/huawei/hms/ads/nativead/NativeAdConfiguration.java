/*
 * Stand-in for HMS Ads (an ad service that isn't here): native ad options, which the stand-in does not read.
 */
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {

    public static class Builder {
        public Builder setChoicesPosition(int choicesPosition) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}

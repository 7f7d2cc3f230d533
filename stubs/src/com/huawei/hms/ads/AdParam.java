/*
 * Stand-in for HMS Ads (an ad service that isn't here): the request parameters, which the stand-in does not read.
 */
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}

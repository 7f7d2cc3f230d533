/*
 * Stand-in for HMS Ads (an ad service that isn't here): the app a native ad promotes. The pages it would open are not here.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

public class AppInfo {

    public String getAppName() {
        return "Sample app";
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getDeveloperName() {
        return "Sample developer";
    }

    public void showPermissionPage(Context context) {
    }

    public void showPrivacyPolicy(Context context) {
    }
}

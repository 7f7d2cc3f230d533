/*
 * Holds app and consent-popup fields that Gson maps from keys a1 to a9. It shares a1 to a3 with
 * AdAudit, but from a4 on the same key names a different field: a5 is privacySwitch here and
 * riskRangeTime in AdAudit.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

public class AdInfo {
    // 应用包名
    @SerializedName("a1")
    public String packageName;
    // 应用版本号
    @SerializedName("a2")
    public String version;
    // 应用版本号(数字)
    @SerializedName("a3")
    public Integer versionNum;
    // 所在城市
    @SerializedName("a4")
    public String city;
    // 是否需要认证
    @SerializedName("a5")
    public Boolean privacySwitch = false;
    // 认证弹窗内容
    @SerializedName("a6")
    public String privacyContent;
    // 认证弹窗icon
    @SerializedName("a7")
    public String privacyIconUrl;
    // 认证弹窗隐私协议地址
    @SerializedName("a8")
    public String privacyYinsiUrl;
    // 认证弹窗用户协议地址
    @SerializedName("a9")
    public String privacyUserAgreeUrl;
}

/*
 * Holds app audit and consent-popup settings that Gson maps from the short JSON keys a1 to a10.
 * When a key is absent, auditSwitch and privacySwitch keep their default of false, because Gson
 * builds the object through its no-argument constructor. From a4 on, a key names a different field
 * here than in AdInfo.
 */
package com.bravitor.ad.strategy.entity;

import com.google.gson.annotations.SerializedName;

public class AdAudit {
    // 应用包名
    @SerializedName("a1")
    public String packageName;
    // 应用版本号
    @SerializedName("a2")
    public String version;
    // 应用版本号(数字)
    @SerializedName("a3")
    public Integer versionNum;
    // 是否在审核中
    @SerializedName("a4")
    public Boolean auditSwitch = false;
    // 风控时间
    @SerializedName("a5")
    public String riskRangeTime;
    // 是否需要认证
    @SerializedName("a6")
    public Boolean privacySwitch = false;
    // 认证弹窗内容
    @SerializedName("a7")
    public String privacyContent;
    // 认证弹窗icon
    @SerializedName("a8")
    public String privacyIconUrl;
    // 认证弹窗隐私协议地址
    @SerializedName("a9")
    public String privacyYinsiUrl;
    // 认证弹窗用户协议地址
    @SerializedName("a10")
    public String privacyUserAgreeUrl;
}

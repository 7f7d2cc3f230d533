/*
 * Data record for one ad placement's strategy. Gson fills it from JSON in AdShowViewHandler, and
 * the ad views read it. Boxed types let absent keys stay null instead of taking primitive
 * defaults.
 */
package com.ad.bravitor.vo;

public class YdAdJsonVo {
    private String adId;
    /**
     * Must equal an AdShowEnum constant name, because the handler converts it with valueOf; null
     * or empty means no ad is shown.
     */
    private String adType;
    private Boolean rewardStartMuted;//是否启动静音播放
    private Integer rewardAutoPlayType;//自动播放配置
    private String bannerSize;// 广告位尺寸
    private Integer bannerRefreshTime;//广告切换时间

    public String getAdId() {
        return adId;
    }
    public String getAdType() {
        return adType;
    }
    public Integer getBannerRefreshTime() {
        return bannerRefreshTime;
    }
    public String getBannerSize() {
        return bannerSize;
    }
    public Integer getRewardAutoPlayType() {
        return rewardAutoPlayType;
    }
    public Boolean getRewardStartMuted() {
        return rewardStartMuted;
    }
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setBannerRefreshTime(Integer bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    public void setBannerSize(String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setRewardAutoPlayType(Integer rewardAutoPlayType) {
        this.rewardAutoPlayType = rewardAutoPlayType;
    }

    public void setRewardStartMuted(Boolean rewardStartMuted) {
        this.rewardStartMuted = rewardStartMuted;
    }
}

/*
 * Holds shared names: TAG is the log tag, AD_CONFIG_URL is the default config endpoint (the
 * ad.config.url system property overrides it), and AD_ID, AD_TYPE, BANNER_SIZE and
 * BANNER_REFRESH_TIME are the keys of the JSON the strategy service returns.
 */
package com.bravitor.ad.strategy.constants;

public interface AdConstant {

    String AD_CONFIG_URL = "https://config.example/api/v3/ad-config";

    String TAG = "hz";
    /**
     * 广告策略manager名称
     */
    String MANAGER_NAME = "ydStrategy";

    String HTTP_TAG = "HTTP_TAG";
    /**
     * get、post请求
     */
    String GET_METHOD = "GET";
    String POST_METHOD = "POST";

    String AD_ID = "adId";

    String AD_TYPE = "adType";

    String BANNER_SIZE = "bannerSize";

    String BANNER_REFRESH_TIME = "bannerRefreshTime";

    // 激励广告 设置静音 播放
    String REWARD_START_MUTED = "rewardStartMuted";
    // 激励广告 自动播放类型
    String REWARD_AUTO_PLAY_TYPE = "rewardAutoPlayType";
}

/*
 * Loads a Huawei rewarded video and shows it as soon as it has loaded, reporting events to an
 * opaque listener through YdListenerUtil. The RewardAd is created once with the first slot key and
 * reused by later calls. Success is reported when the reward is granted, not when the ad loads or
 * opens.
 */
package com.ad.bravitor.service;

import android.app.Activity;
import android.util.Log;

import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class ChannelRewardViewService extends AbstractAdViewService {

    /**
     * Created on the first call; later calls reuse it even if the config gives a different key.
     */
    public RewardAd rewardAd;

    public void showRewardVideo(final YdAdJsonVo ydAdJson, Activity activity, Object ydAdListener) {
        // Inherited cleanup runs before the load starts.
        adDestroyAll();
        final String topOnAppRewardKey = getTopOnAppKey(ydAdJson);
        Log.i("hz", "  TopOnAppRewardKey = " + topOnAppRewardKey);
        if (null == rewardAd) {
            rewardAd = new RewardAd(activity, topOnAppRewardKey);
        }

        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // The listener gets onAdFailed when loading fails as well as when showing fails.
                Log.i("hz", "onRewardAdFailedToLoad: " + errorCode);
                YdListenerUtil.onAdFailed(ydAdListener, "" + errorCode);
            }

            @Override
            public void onRewardedLoaded() {
                Log.i("hz", "onRewardedLoaded");
                // Shows only when the ad reports itself loaded; otherwise nothing further is
                // reported to the listener.
                if (rewardAd.isLoaded()) {
                    // Video settings from the config are applied just before show.
                    VideoConfiguration.Builder builder = buildVideo(ydAdJson);
                    rewardAd.setVideoConfiguration(builder.build());
                    rewardAd.show(activity, new RewardAdStatusListener() {

                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            Log.i("hz", "reward ad failed code :" + errorCode);
                            YdListenerUtil.onAdFailed(ydAdListener, "" + errorCode);
                        }

                        @Override
                        public void onRewardAdClosed() {
                            Log.i("hz", "onRewardAdClosed");
                            YdListenerUtil.onAdClosed(ydAdListener);
                        }

                        @Override
                        public void onRewarded(Reward reward) {
                            Log.i("hz", "Reward 下发奖励 ");
                            // The listener's success callback fires on reward, not on load or
                            // open.
                            YdListenerUtil.onAdSuccess(ydAdListener);
                        }

                        @Override
                        public void onRewardAdOpened() {
                            Log.i("hz", "onRewardAdOpened");
                        }
                    });
                }
            }
        };

        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }

    /**
     * Auto-play network and start-muted settings both come from inherited config readers.
     */
    private VideoConfiguration.Builder buildVideo(YdAdJsonVo ydAdJson) {
        VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
        builder.setAutoPlayNetwork(getAutoPlayNetwork(ydAdJson));
        builder.setStartMuted(getRewardStartMuted(ydAdJson));
        return builder;
    }
}

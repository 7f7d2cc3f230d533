/*
 * Reward video view: adShow passes the ad data, activity and listener to the inherited
 * channelRewardViewService and ignores layoutParams; adDestroy removes nothing.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdRewardView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        channelRewardViewService.showRewardVideo(ydAdVo, activity, listener);
    }

    @Override
    public void adDestroy() {
        // 激励广告自行关闭，没有要移除的视图
    }
}

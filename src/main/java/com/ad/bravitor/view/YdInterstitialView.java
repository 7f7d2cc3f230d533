/*
 * Standard interstitial view: adShow passes the ad data, activity and listener to the inherited
 * channelInterstitialService and ignores layoutParams; adDestroy has nothing to remove.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdInterstitialView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        channelInterstitialService.showInterstitial(ydAdVo, activity, listener);
    }

    @Override
    public void adDestroy() {
        // 插屏广告自行关闭，没有要移除的视图
    }
}

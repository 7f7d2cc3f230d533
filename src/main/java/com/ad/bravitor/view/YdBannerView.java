package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdBannerView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object object) {
        channelBannerViewService.loadBanner(ydAdVo, activity, layoutParams, object);
    }

    @Override
    public void adDestroy() {
        channelBannerViewService.destroyBanner();
    }
}

/*
 * Standard banner view: adShow hands all four arguments, unchanged, to the inherited
 * channelBannerViewService's loadBanner, and adDestroy calls its destroyBanner; the class keeps no
 * state of its own.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdBannerView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        channelBannerViewService.loadBanner(ydAdVo, activity, layoutParams, listener);
    }

    @Override
    public void adDestroy() {
        channelBannerViewService.destroyBanner();
    }
}

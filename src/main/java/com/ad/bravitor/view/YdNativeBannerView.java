/*
 * Native banner view: adShow passes activity, layoutParams, ad data and listener, in that order,
 * to the inherited nativeBannerViewService's loadNativeBanner; adDestroy calls its destroy, and no
 * state is kept here.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdNativeBannerView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        nativeBannerViewService.loadNativeBanner(activity, layoutParams, ydAdVo, listener);
    }

    @Override
    public void adDestroy() {
        nativeBannerViewService.destroy();
    }
}

/*
 * Native interstitial view: unlike the standard interstitial it uses layoutParams, passing
 * activity, layoutParams, ad data and listener to the inherited nativeInterstitialViewService;
 * adDestroy calls that service's destroy.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.vo.YdAdJsonVo;

public class YdNativeInterstitialView extends AbstractAdView {

    @Override
    public void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener) {
        nativeInterstitialViewService.loadNativeInterstitial(activity, layoutParams, ydAdVo, listener);
    }

    @Override
    public void adDestroy() {
        nativeInterstitialViewService.destroy();
    }
}

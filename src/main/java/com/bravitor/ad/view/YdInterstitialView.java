/*
 * Public interstitial facade, a lazy synchronized singleton holding no state; showInterstitial
 * asks a new AdShowViewHandler for INTERSTITIAL_AD.
 */
package com.bravitor.ad.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.view.handle.AdShowViewHandler;
import com.bravitor.ad.service.interfaces.YdAdListener;
import com.bravitor.ad.strategy.enums.AdShowEnum;

public class YdInterstitialView {

    private static YdInterstitialView instance;

    public static synchronized YdInterstitialView getInstance() {
        if (instance == null) {
            instance = new YdInterstitialView();
        }
        return instance;
    }

    public void showInterstitial(Activity activity, WindowManager.LayoutParams layoutParams, YdAdListener listener) {
        new AdShowViewHandler().showAdView(AdShowEnum.INTERSTITIAL_AD.name(), activity, layoutParams, listener);
    }

    /**
     * Only the native kind is destroyed: the standard interstitial view's adDestroy removes
     * nothing, since that ad closes on its own.
     */
    public void destroyInterstitial() {
        new com.ad.bravitor.view.YdNativeInterstitialView().adDestroy();
    }
}

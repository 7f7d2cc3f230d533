/*
 * Public splash facade, a lazy synchronized singleton holding no state; showSplash asks a new
 * AdShowViewHandler for SPLASH_AD.
 */
package com.bravitor.ad.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.view.handle.AdShowViewHandler;
import com.bravitor.ad.service.interfaces.YdAdListener;
import com.bravitor.ad.strategy.enums.AdShowEnum;

public class YdSplashView {

    private static YdSplashView instance;

    public static synchronized YdSplashView getInstance() {
        if (instance == null) {
            instance = new YdSplashView();
        }
        return instance;
    }

    public void showSplash(Activity activity, WindowManager.LayoutParams layoutParams, YdAdListener listener) {
        new AdShowViewHandler().showAdView(AdShowEnum.SPLASH_AD.name(), activity, layoutParams, listener);
    }

    /**
     * A new view instance suffices, since the splash view it removes lives in a static field.
     */
    public void destroySplash() {
        new com.ad.bravitor.view.YdSplashView().adDestroy();
    }
}

/*
 * Public banner facade, a lazy synchronized singleton holding no state; showBanner asks a new
 * AdShowViewHandler for BANNER_AD.
 */
package com.bravitor.ad.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.view.handle.AdShowViewHandler;
import com.bravitor.ad.service.interfaces.YdAdListener;
import com.bravitor.ad.strategy.enums.AdShowEnum;

public class YdBannerView {

    private static YdBannerView instance;

    public static synchronized YdBannerView getInstance() {
        if (instance == null) {
            instance = new YdBannerView();
        }
        return instance;
    }

    public void showBanner(Activity activity, WindowManager.LayoutParams layoutParams, YdAdListener listener) {
        new AdShowViewHandler().showAdView(AdShowEnum.BANNER_AD.name(), activity, layoutParams, listener);
    }

    /**
     * Both kinds are destroyed because a BANNER_AD request may be served as NATIVE_BANNER_AD; new
     * instances do the job, as those view classes hold no fields of their own.
     */
    public void destroyBanner() {
        new com.ad.bravitor.view.YdBannerView().adDestroy();
        new com.ad.bravitor.view.YdNativeBannerView().adDestroy();
    }
}

/*
 * Public reward facade, a lazy synchronized singleton holding no state; showReward asks a new
 * AdShowViewHandler for REWARD_AD.
 */
package com.bravitor.ad.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.view.handle.AdShowViewHandler;
import com.bravitor.ad.service.interfaces.YdAdListener;
import com.bravitor.ad.strategy.enums.AdShowEnum;

public class YdRewardView {

    private static YdRewardView instance;

    public static synchronized YdRewardView getInstance() {
        if (instance == null) {
            instance = new YdRewardView();
        }
        return instance;
    }

    public void showReward(Activity activity, WindowManager.LayoutParams layoutParams, YdAdListener listener) {
        new AdShowViewHandler().showAdView(AdShowEnum.REWARD_AD.name(), activity, layoutParams, listener);
    }

    /**
     * The reward view's adDestroy has an empty body, so this call leaves the screen as it is.
     */
    public void destroyReward() {
        new com.ad.bravitor.view.YdRewardView().adDestroy();
    }
}

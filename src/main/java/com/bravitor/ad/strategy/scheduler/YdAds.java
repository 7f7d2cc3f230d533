package com.bravitor.ad.strategy.scheduler;

import android.content.Context;

public class YdAds {

    /**
     * Fetches this app's ad config now and then on the config's timer.
     */
    public static void init(Context context) {
        YdConfigTask.getInstance().doConfigTask(context);
    }
}

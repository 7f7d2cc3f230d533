/*
 * Fetches the ad strategy JSON for the app's package and keeps it fresh on a timer. doConfigTask
 * requests once right away, then starts a chain of one-shot daemon timers; each timer fires,
 * requests again and schedules the next one. A response that parses as AdConfig is stored raw in
 * preferences under the package name, where AdStrategyService reads it. Its refreshSecond sets the
 * shared delay for timers scheduled afterwards. Each doConfigTask call starts its own timer chain.
 */
package com.bravitor.ad.strategy.scheduler;

import static com.bravitor.ad.strategy.constants.AdConstant.AD_CONFIG_URL;
import static com.bravitor.ad.strategy.constants.AdConstant.TAG;

import android.content.Context;
import android.util.Log;

import com.bravitor.ad.strategy.entity.AdConfig;
import com.bravitor.ad.strategy.service.interfaces.ResponseListener;
import com.bravitor.ad.strategy.util.GsonUtils;
import com.bravitor.ad.strategy.util.HttpClientUtil;
import com.bravitor.ad.strategy.util.HttpConfig;
import com.bravitor.ad.strategy.util.PreferenceManagerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class YdConfigTask {

    private static YdConfigTask ydConfigTask;

    /**
     * 默认刷新时间300s
     */
    private static final int DEFAULT_SCHEDULE_SECOND = 300;

    /**
     * This is read only when a timer is scheduled, so a value set by a response applies from the
     * next scheduled timer on.
     */
    private static final AtomicInteger REFRESH_SCHEDULE_SECOND = new AtomicInteger(DEFAULT_SCHEDULE_SECOND);

    public synchronized static YdConfigTask getInstance() {
        if (ydConfigTask == null) {
            ydConfigTask = new YdConfigTask();
        }
        return ydConfigTask;
    }

    private YdConfigTask() {
    }

    /**
     * 定时获取策略
     */
    public void doConfigTask(Context context) {
        String packageName = context.getPackageName();
        PreferenceManagerUtil preferenceManagerUtil = PreferenceManagerUtil.getInstance(context);
        putStrategy(packageName, preferenceManagerUtil);
        scheduleLoadAdConfig(packageName, preferenceManagerUtil);
    }

    /**
     * 获取广告策略
     */
    public static void putStrategy(String packageName, PreferenceManagerUtil preferenceManagerUtil) {
        Log.i(TAG, "putStrategy packageName is : " + packageName);

        Map<String,Object> map = new HashMap<>();
        map.put("packageName",packageName);

        // The request carries packageName as a parameter. It goes to the ad.config.url system
        // property when that is set, and to AD_CONFIG_URL otherwise.
        HttpClientUtil.get(HttpConfig.custom()
                .url(System.getProperty("ad.config.url", AD_CONFIG_URL))
                .map(map),new ResponseListener() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "strategy request is success ");
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Stored only once it parses, so a body that is no config keeps the cached one.
                AdConfig adConfig = GsonUtils.toBean(data, AdConfig.class);
                if (adConfig != null) {
                    preferenceManagerUtil.putString(packageName, data);
                    Integer refreshSecond = adConfig.refreshSecond;
                    // A zero or negative refreshSecond falls back to 300 s. For example, 60 gives
                    // a 60000 ms delay for the next timer, and 0 gives 300000 ms.
                    REFRESH_SCHEDULE_SECOND.set(refreshSecond <= 0 ? DEFAULT_SCHEDULE_SECOND : refreshSecond);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.e(TAG, "strategy request fail is : " + errorMsg);
            }
        });
    }

    /**
     * 定时获取广告策略
     */
    private static void scheduleLoadAdConfig(String packageName, PreferenceManagerUtil preferenceManagerUtil) {
        // The timer is a daemon so it does not keep the process alive, and each cycle uses a new
        // one.
        Timer timer = new Timer("refresh-config-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                putStrategy(packageName, preferenceManagerUtil);
                // Cancelling from inside the task lets this run finish but ends the timer's
                // thread. The recursive call then reads the current interval and starts a fresh
                // timer.
                timer.cancel();
                scheduleLoadAdConfig(packageName, preferenceManagerUtil);
            }
        }, REFRESH_SCHEDULE_SECOND.get() * 1000L);
    }
}

/*
 * Shows a Huawei Ads BannerView in its own window over the activity and relays its callbacks to
 * the caller's listener. loadBanner clears existing ad views, and showBanner builds the banner and
 * starts loading it. showListener then adds it to the window and attaches the callbacks. The
 * singleton keeps the current banner, the WindowManager used to add it and the load flag, and
 * destroyBanner removes the banner and its wrapper and clears the flag. Retryable failures go to
 * doFailToAd, which may call loadBanner again with the next configured id.
 */
package com.ad.bravitor.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelBannerViewService extends AbstractAdViewService{


    private static ChannelBannerViewService instance;

    private ChannelBannerViewService() { }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized ChannelBannerViewService getInstance() {
        if (instance == null) {
            instance = new ChannelBannerViewService();
        }
        return instance;
    }


    /**
     * The banner currently in the window, or null after destroyBanner; showBanner replaces it.
     */
    public BannerView bannerView;

    /**
     * Blocks overlapping loads. It is cleared in onAdClosed, onAdFailed and destroyBanner, so while
     * a banner is loaded further loadBanner calls return immediately.
     */
    private final AtomicBoolean LOAD_FLAG = new AtomicBoolean(false);

    public void loadBanner(YdAdJsonVo ydAdJsonVo, Activity activity, WindowManager.LayoutParams layoutParams, Object ydAdListener) {
        if (!LOAD_FLAG.compareAndSet(false, true)) {
            return;
        }
        // Removes any earlier ad view before the new banner is created. That clears the flag with
        // an earlier banner, so it is set again for this load.
        adDestroyAll();
        LOAD_FLAG.set(true);
        bannerView = showBanner(activity, ydAdJsonVo);
        showListener(ydAdJsonVo, activity, bannerView,layoutParams, ydAdListener);
    }



    /**
     * Also stores the new view in the bannerView field. A missing ad id becomes an empty string,
     * and a missing size and refresh time become 360x57 and 60.
     */
    private BannerView showBanner(Activity activity, YdAdJsonVo ydAdJsonVo) {
        bannerView = new BannerView(activity);
        String bannerKey = getTopOnAppKey(ydAdJsonVo);
        bannerView.setAdId(bannerKey);
        bannerView.setBannerAdSize(getBannerSize(ydAdJsonVo));
        int refreshTime = getRefreshTime(ydAdJsonVo);
        Log.i("hz", "bannerView setAdId TopOnAppBannerKey: " + bannerKey + ", refreshTime=" + refreshTime);
        bannerView.setBannerRefresh(refreshTime);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        return bannerView;
    }

    /*
     * 广告监听器
     */
    public void showListener(YdAdJsonVo ydAdJsonVo, Activity activity, BannerView bannerView, WindowManager.LayoutParams layoutParams, final Object ydAdListener) {
        // The view is placed in the window before the listener is set, while the loadAd call in
        // showBanner has already started.
        showWindowManager(activity, bannerView, layoutParams);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("hz", "huawei onAdClosed banner");
                LOAD_FLAG.set(false);
                //用户点击关闭时回调
                YdListenerUtil.onAdClosed(ydAdListener);
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("hz", "huawei onAdFailed banner: " + errorCode);
                // Cleared before doFailToAd so that a retry through loadBanner can pass its
                // compareAndSet.
                LOAD_FLAG.set(false);
                //广告请求失败时回调
                YdListenerUtil.onAdFailed(ydAdListener, errorCode + "");
                //错误码为3、4、1时换下一个广告id重试
                if (errorCode == 3 || errorCode == 4 || errorCode == 1) {
                    doFailToAd(activity, ydAdJsonVo, layoutParams, ydAdListener);
                }
            }

            @Override
            public void onAdLoaded() {
                Log.i("hz", "huawei onAdLoaded banner");
                //广告加载成功时回调
                YdListenerUtil.onAdSuccess(ydAdListener);
            }

            @Override
            public void onAdClicked() {
                //广告点击时回调
                Log.i("hz", "huawei onAdClicked banner");
            }

            @Override
            public void onAdImpression() {
                //广告曝光时回调
                Log.i("hz", "huawei onAdImpression banner");
            }

            @Override
            public void onAdLeave() {
                Log.i("hz", "huawei onAdLeave banner");
            }

            @Override
            public void onAdOpened() {
                Log.i("hz", "huawei onAdOpened banner");
            }
        });
    }


    private WindowManager mWindowManager;

    private void showWindowManager(Activity activity, BannerView bannerView, WindowManager.LayoutParams layoutParams) {
        // Kept in a field because destroyBanner removes the wrapper through the same
        // WindowManager.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int mode = getScreenOrientation(activity);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // Uses buildLayoutParams directly rather than getLayoutParams, so a caller's window type
        // is kept; type 1 puts the banner at the bottom centre when no gravity was set.
        buildLayoutParams(layoutParams, 1);
        // In landscape the window is half the screen width, so 2400 px gives 1200; in portrait the
        // width stays as given, which is MATCH_PARENT for fresh params.
        if (mode == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            Log.i("hz", "screen width : " + width);
            //横屏时宽度减半
            layoutParams.width = width / 2;
        }
        // The wrapper is the view added to the window; destroyBanner finds it again as the
        // banner's parent.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.addView(bannerView);
        Log.i("hz", "show banner in WindowManager");
        mWindowManager.addView(relativeLayout, layoutParams);
    }

    /**
     * Returns 0 for landscape and 1 for every other orientation value, including undefined.
     */
    private int getScreenOrientation(Context context) {
        int mode = context.getResources().getConfiguration().orientation;
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mode = 0;
        } else {
            //竖屏
            mode = 1;
        }
        return mode;
    }


    public void destroyBanner() {
        // Does nothing and leaves the flag unchanged when no banner is attached.
        if (bannerView != null && bannerView.getParent() != null) {
            Log.i("hz", "destroyBanner");
            ViewGroup wrapper = (ViewGroup) bannerView.getParent();
            wrapper.removeView(bannerView);
            // The wrapper was added to the window in showWindowManager, so it leaves it too.
            mWindowManager.removeView(wrapper);
            bannerView = null;
            LOAD_FLAG.set(false);
        }
    }



}

/*
 * Loads a Huawei native ad and shows it as a video-template interstitial in its own window,
 * centered horizontally. loadNativeInterstitial starts the load. The loaded callback goes through
 * initNativeAdView, which removes an earlier view, sizes the window from the screen and adds the
 * view built by getNativeView. The single instance exposes nativeView and mWindowManager publicly,
 * and the native banner refresh loop reads nativeView to skip reloading while an interstitial is
 * on screen. Closing reports to the listener, removes the window and sets the inherited
 * SHOW_SMALL_BANNER flag.
 */
package com.ad.bravitor.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.bravitor.utils.DensityUtil;
import com.ad.bravitor.utils.GetResourceUtil;
import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

public class ChannelNativeInterstitialViewService extends AbstractAdViewService {

    @SuppressLint("StaticFieldLeak")
    private static ChannelNativeInterstitialViewService instance;
    private Object ydAdListener;
    private Activity activity;
    /**
     * Public so the banner refresh loop can tell whether an interstitial is showing; null after
     * destroy.
     */
    public NativeView nativeView;
    /**
     * Assigned just before the view is added and cleared by destroy; setNativeInterstitialLayout
     * reads the display through it.
     */
    public WindowManager mWindowManager;
    /**
     * The ad last laid out, released when the next one arrives.
     */
    private NativeAd currentNativeAd;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one
     * service.
     */
    public static synchronized ChannelNativeInterstitialViewService getInstance() {
        if (instance == null) {
            instance = new ChannelNativeInterstitialViewService();
        }
        return instance;
    }

    /**
     * Attached only to video ads; every callback is empty.
     */
    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoEnd() {
        }
    };

    /**
     * Unlike the banner service there is no in-flight flag and no refresh loop, so each call
     * starts a new load.
     */
    public void loadNativeInterstitial(Activity activity, WindowManager.LayoutParams layoutParams, YdAdJsonVo ydAdJson, Object ydAdListener) {
        adDestroyAll();
        Log.i("hz", "huawei NativeInterstitial");
        this.activity = activity;
        this.ydAdListener = ydAdListener;
        String topOnAppKey = getTopOnAppKey(ydAdJson);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, topOnAppKey);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The view is built and added before the dislike listener is set; dislikes are
                // ignored.
                initNativeAdView(nativeAd, layoutParams);
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                    }
                });
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("hz", "huawei NativeInterstitial success");
                // Success is only reported; nothing else changes here.
                YdListenerUtil.onAdSuccess(ydAdListener);
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("hz", "huawei NativeInterstitial fail code : " + errorCode);
                YdListenerUtil.onAdFailed(ydAdListener, "" + errorCode);
                // fall back to another ad source for these error codes
                if (errorCode == 3 || errorCode == 4 || errorCode == 1) {
                    // Only codes 3, 4 and 1 reach doFailToAd; any other code ends after the
                    // failure report.
                    doFailToAd(activity, ydAdJson, layoutParams, ydAdListener);
                }
            }
        });
        NativeAdLoader loader = builder.setNativeAdOptions(
                new NativeAdConfiguration.Builder().setChoicesPosition(2).build()).build();
        // The load runs with a default AdParam and the same choices position as the banner.
        loader.loadAd(new AdParam.Builder().build());
    }

    /**
     * mWindowManager must be assigned before setNativeInterstitialLayout, which reads the display
     * metrics through it. An interstitial a load before this one left on the window is removed
     * first.
     */
    private void initNativeAdView(NativeAd nativeAd, WindowManager.LayoutParams params) {
        destroy();
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
        currentNativeAd = nativeAd;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The inherited getLayoutParams is called with 3 here, where the banner passes 2; width,
        // height and gravity are then overwritten.
        WindowManager.LayoutParams windowParams = getLayoutParams(params, 3);
        setNativeInterstitialLayout(windowParams);
        nativeView = getNativeView(nativeAd);
        mWindowManager.addView(nativeView, windowParams);
    }

    /**
     * Uses one template whatever the config says, and registers only media and call-to-action
     * views with NativeView.
     */
    private NativeView getNativeView(NativeAd nativeAd) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = GetResourceUtil.getResourceLayoutID(activity, "native_video_template");
        // Assigns the field as well as returning it, before initNativeAdView adds the view.
        nativeView = (NativeView) inflater.inflate(layoutId, null);
        nativeView.setMediaView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_media")));
        nativeView.setCallToActionView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_call_to_action")));
        TextView appName = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_app_name"));
        appName.setText(nativeAd.getAppInfo().getAppName());
        TextView appVersion = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_app_version"));
        appVersion.setText("版本 " + nativeAd.getAppInfo().getVersionName());
        TextView developerName = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_developerName"));
        developerName.setText(nativeAd.getAppInfo().getDeveloperName());

        View close = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "huawei nativeInterstitialView close");
                YdListenerUtil.onAdClosed(ydAdListener);
                destroy();
                // The inherited SHOW_SMALL_BANNER flag is set only after the window has been
                // removed.
                SHOW_SMALL_BANNER.set(true);
            }
        });
        View permission = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_permission"));
        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native nativeInterstitialView permission");
                nativeAd.getAppInfo().showPermissionPage(activity);
            }
        });
        View privacy = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_privacy"));
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native nativeInterstitialView privacy");
                nativeAd.getAppInfo().showPrivacyPolicy(activity);
            }
        });
        View detail = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_detail"));
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native nativeInterstitialView detail");
                nativeAd.showAppDetailPage(activity);
            }
        });
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // A missing call to action leaves the button INVISIBLE, so the layout keeps its space.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoLifecycleListener);
        }
        LinearLayout linearLayout = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_background"));
        // The ad_background layout gets the inherited setStroke styling before the ad is bound.
        setStroke(linearLayout);
        // The ad is bound last, after every view has been filled.
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Both fields must be set; the first call clears them, so a second call does nothing.
     */
    public void destroy() {
        if ((mWindowManager != null) && (nativeView != null)) {
            Log.i("hz", "native interstitialView destroy");
            mWindowManager.removeView(nativeView);
            nativeView = null;
            mWindowManager = null;
        }
    }

    private ChannelNativeInterstitialViewService() {
    }

    /**
     * Needs mWindowManager to be set; the window is shrunk by fixed margins of 120 dp in width and
     * 200 dp in height.
     */
    private void setNativeInterstitialLayout(WindowManager.LayoutParams params) {
        DisplayMetrics metric = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;

        // If dp2px(120) returns 360 on a 1080 px wide screen, the width becomes 720 px.
        params.width = screenWidth - DensityUtil.dp2px(activity, 120);
        params.height = screenHeight - DensityUtil.dp2px(activity, 200);

        // Gravity is replaced outright, so any gravity set by getLayoutParams is dropped.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        Log.i("hz", "height : " + params.height + " width : " + params.width + " gravity : " + params.gravity);
    }

}

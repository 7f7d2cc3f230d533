/*
 * Loads one Huawei native ad at a time and shows it as a banner in its own window over the
 * activity, with the window height derived from screen width and the configured banner size.
 * loadNativeBanner builds the loader. Its loaded callback builds and adds the view through
 * initNativeAdView and getNativeView, while its ad listener reports success or failure to
 * ydAdListener and sends certain failures to doFailToAd. The single instance from getInstance
 * keeps the activity, listener, window manager and shown view, so each load replaces what the last
 * one stored. The first success starts doNativeBannerRefresh, which reposts on the main thread and
 * reloads only while the native interstitial and banner services show nothing.
 */
package com.ad.bravitor.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ad.bravitor.utils.GetResourceUtil;
import com.ad.bravitor.utils.YdListenerUtil;
import com.ad.bravitor.vo.YdAdJsonVo;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelNativeBannerViewService extends AbstractAdViewService {

    /**
     * The one instance getInstance returns; it keeps the activity of the latest loadNativeBanner
     * call in a field between loads.
     */
    @SuppressLint("StaticFieldLeak")
    private static ChannelNativeBannerViewService channelNativeBannerViewService;
    /**
     * Opaque listener object handed to YdListenerUtil for success, failure and close events;
     * replaced on every load.
     */
    private Object ydAdListener;
    /**
     * Activity of the latest load, used for inflation, resource lookups, the window manager and
     * the SDK detail pages.
     */
    private Activity activity;
    /**
     * Set by a load and cleared by onAdLoaded or onAdFailed; while it is set, further
     * loadNativeBanner calls return at once, so a second load does not start while one is pending.
     */
    private final AtomicBoolean LOAD_FLAG = new AtomicBoolean(false);
    /**
     * Assigned in getNativeView before the view is added; destroy removes it only when both it and
     * mWindowManager are set.
     */
    private NativeView nativeView;
    /**
     * The ad last laid out, released when the next one arrives.
     */
    private NativeAd currentNativeAd;
    /**
     * Window manager the banner was added through, kept so destroy can remove the view from the
     * same one.
     */
    private WindowManager mWindowManager;
    /**
     * Static, and cleared on the first successful load. While the refresh loop it starts runs,
     * later loads never start a second one; the loop sets it again when it ends with its activity.
     */
    private static boolean HAS_REFRESH = true;

    /**
     * Main-looper handler, so refresh runs and the reloads they trigger happen on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot create
     * two services.
     */
    public static synchronized ChannelNativeBannerViewService getInstance() {
        if (channelNativeBannerViewService == null) {
            channelNativeBannerViewService = new ChannelNativeBannerViewService();
        }
        return channelNativeBannerViewService;
    }

    /**
     * Attached only to ads that report video; it just logs playback events.
     */
    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoStart() {
            Log.i("hz", "onVideoStart");
        }

        @Override
        public void onVideoPlay() {
            Log.i("hz", "onVideoPlay");
        }

        @Override
        public void onVideoEnd() {
            Log.i("hz", "onVideoEnd");
        }
    };

    /**
     * Starts an asynchronous load; the banner appears later from onNativeAdLoaded, not from this
     * call.
     */
    public void loadNativeBanner(Activity activity, WindowManager.LayoutParams layoutParams, YdAdJsonVo ydAdJson, Object ydAdListener) {
        if (!LOAD_FLAG.compareAndSet(false, true)) {
            return;
        }
        // Inherited cleanup runs before this load replaces the stored activity and listener.
        adDestroyAll();
        Log.i("hz", "huawei NativeBanner");
        this.activity = activity;
        this.ydAdListener = ydAdListener;
        // The ad slot id passed to the loader comes from the config through the inherited
        // getTopOnAppKey.
        String topOnAppKey = getTopOnAppKey(ydAdJson);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, topOnAppKey);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The ad is laid out in its window first; the dislike listener set afterwards
                // ignores dislikes.
                initNativeAdView(nativeAd, layoutParams, ydAdJson);
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                    }
                });
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("hz", "huawei NativeBanner success");
                YdListenerUtil.onAdSuccess(ydAdListener);
                // Clearing the flag here and in onAdFailed is what lets the next loadNativeBanner
                // call proceed.
                LOAD_FLAG.set(false);
                if (HAS_REFRESH) {
                    Log.i("hz", "yd native banner refresh start");
                    HAS_REFRESH = false;
                    // Starts the refresh loop with this load's arguments, which every later cycle
                    // reuses unchanged.
                    doNativeBannerRefresh(activity, layoutParams, ydAdJson, ydAdListener);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                LOAD_FLAG.set(false);
                Log.i("hz", "huawei NativeBanner fail code : " + errorCode);
                YdListenerUtil.onAdFailed(ydAdListener, "" + errorCode);

                // fall back to another ad source for these error codes
                if (errorCode == 3 || errorCode == 4 || errorCode == 1) {
                    // Any other error code ends with the failure report above and no fallback.
                    doFailToAd(activity, ydAdJson, layoutParams, ydAdListener);
                }
            }
        });
        // The loader is built only after both listeners are set, then loads with a default
        // AdParam.
        NativeAdLoader loader = builder.setNativeAdOptions(
                new NativeAdConfiguration.Builder().setChoicesPosition(2).build()).build();
        loader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Releases the previous NativeAd, then adds a new window for this one sized to the banner.
     */
    private void initNativeAdView(NativeAd nativeAd, WindowManager.LayoutParams params, YdAdJsonVo ydAdJson) {
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
        currentNativeAd = nativeAd;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The inherited getLayoutParams derives the window params from the caller's params; only
        // the height is changed here.
        WindowManager.LayoutParams windowParams = getLayoutParams(params, 2);
        DisplayMetrics metric = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Height keeps a 57:360 ratio to screen width; a 1080 px wide screen gives 1080 * 57 / 360
        // = 171 px.
        windowParams.height = (width * 57) / 360;
        // Banner size "2" switches to a 144:360 ratio, so the same screen gives 432 px;
        // getNativeView picks the big template on the same test.
        if ("2".equals(ydAdJson.getBannerSize())) {
            windowParams.height = (width * 144) / 360;
        }

        nativeView = getNativeView(nativeAd, ydAdJson);
        // addView shows the banner at once; destroy is the matching removal.
        mWindowManager.addView(nativeView, windowParams);
    }

    @SuppressLint("SetTextI18n")
    private NativeView getNativeView(NativeAd nativeAd, YdAdJsonVo ydAdJson) {
        // The small template is inflated first and replaced by the big one when the banner size is
        // "2".
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = GetResourceUtil.getResourceLayoutID(activity, "native_small_template");
        // Assigns the field as well as returning it, so the field already points at the new view
        // before initNativeAdView adds it.
        nativeView = (NativeView) inflater.inflate(layoutId, null);
        if ("2".equals(ydAdJson.getBannerSize())) {
            layoutId = GetResourceUtil.getResourceLayoutID(activity, "native_big_banner_template");
            nativeView = (NativeView) inflater.inflate(layoutId, null);
        }
        // Registering title, media, source and call-to-action views with NativeView lets the
        // getters further down read them back for filling.
        nativeView.setTitleView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_title")));
        nativeView.setMediaView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_media")));
        nativeView.setAdSourceView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_source")));
        nativeView.setCallToActionView(nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_call_to_action")));
        TextView appName = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_app_name"));
        appName.setText(nativeAd.getAppInfo().getAppName());
        TextView appVersion = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_app_version"));
        // The version text gets a fixed label in front of the version name.
        appVersion.setText("版本 " + nativeAd.getAppInfo().getVersionName());
        TextView developerName = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_developerName"));
        developerName.setText(nativeAd.getAppInfo().getDeveloperName());

        View close = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_close"));
        // Close reports to the listener, removes the window, then hands over to the inherited
        // closeBigBannerToSmallBanner with the same config.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native bannerView close");
                YdListenerUtil.onAdClosed(ydAdListener);
                destroy();
                closeBigBannerToSmallBanner(ydAdJson, activity, ydAdListener);
            }
        });
        View permission = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_permission"));
        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native bannerView permission");
                nativeAd.getAppInfo().showPermissionPage(activity);
            }
        });
        View privacy = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_privacy"));
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native bannerView privacy");
                nativeAd.getAppInfo().showPrivacyPolicy(activity);
            }
        });
        View detail = nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_detail"));
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hz", "native bannerView detail");
                nativeAd.showAppDetailPage(activity);
            }
        });

        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // When the ad has no source or call to action, the view is set INVISIBLE rather than GONE,
        // so it keeps its space and the banner layout does not shift.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The lifecycle listener is attached only when the ad carries video.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoLifecycleListener);
        }
        // The ad is bound only after every registered view has been filled.
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Calling it again does nothing because both fields are cleared; the current NativeAd itself
     * is kept until the next ad arrives.
     */
    public void destroy() {
        if ((mWindowManager != null) && (nativeView != null)) {
            mWindowManager.removeView(nativeView);
            nativeView = null;
            mWindowManager = null;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private ChannelNativeBannerViewService() {
    }

    /**
     * Reposts itself every getBannerRefreshTime() seconds until the activity finishes; 30 gives a
     * delay of 30000 ms. It reloads only when neither a native interstitial nor a banner view is
     * currently showing.
     */
    public void doNativeBannerRefresh(Activity activity, WindowManager.LayoutParams layoutParams, YdAdJsonVo ydAdJsonVo, Object ydAdListener) {
        // Each run schedules the next, so one call starts a chain that lasts as long as the
        // activity does.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // The loop ends with its activity; the next successful load starts a new one.
                    HAS_REFRESH = true;
                    return;
                }
                /* 检测是否有信息流插屏、华为banner广告 */
                NativeView nativeView = ChannelNativeInterstitialViewService.getInstance().nativeView;
                BannerView bannerView = ChannelBannerViewService.getInstance().bannerView;
                if (nativeView == null && bannerView == null) {
                    // If an earlier load is still pending, loadNativeBanner returns early, so a
                    // slow load is not doubled.
                    loadNativeBanner(activity, layoutParams, ydAdJsonVo, ydAdListener);
                }
                // Reschedules whether or not this cycle loaded.
                doNativeBannerRefresh(activity, layoutParams, ydAdJsonVo, ydAdListener);
            }
        }, 1000L * ydAdJsonVo.getBannerRefreshTime());
    }
}

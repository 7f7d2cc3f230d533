/*
 * Base type for the ad views. Each subclass shows one kind of ad from a parsed strategy record
 * through adShow and releases it in adDestroy. Each subclass also inherits handles to the channel
 * services for banner, interstitial, native banner, native interstitial and reward ads.
 */
package com.ad.bravitor.view;

import android.app.Activity;
import android.view.WindowManager;

import com.ad.bravitor.service.ChannelBannerViewService;
import com.ad.bravitor.service.ChannelInterstitialService;
import com.ad.bravitor.service.ChannelNativeBannerViewService;
import com.ad.bravitor.service.ChannelNativeInterstitialViewService;
import com.ad.bravitor.service.ChannelRewardViewService;
import com.ad.bravitor.vo.YdAdJsonVo;

public abstract class AbstractAdView {
    protected final ChannelBannerViewService channelBannerViewService = ChannelBannerViewService.getInstance();
    protected final ChannelInterstitialService channelInterstitialService = ChannelInterstitialService.getInstance();
    protected final ChannelNativeBannerViewService nativeBannerViewService = ChannelNativeBannerViewService.getInstance();
    protected final ChannelNativeInterstitialViewService nativeInterstitialViewService = ChannelNativeInterstitialViewService.getInstance();
    /**
     * Unlike the other four fields, which come from getInstance, this service is built with new,
     * so each view object gets its own reward service.
     */
    protected final ChannelRewardViewService channelRewardViewService = new ChannelRewardViewService();

    public abstract void adShow(YdAdJsonVo ydAdVo, Activity activity, WindowManager.LayoutParams layoutParams, Object listener);

    public abstract void adDestroy();

    /**
     * Only the banner, native banner and native interstitial services are torn down here; the
     * interstitial and reward services are left as they are.
     */
    public void adDestroyAll() {
        channelBannerViewService.destroyBanner();
        nativeBannerViewService.destroy();
        nativeInterstitialViewService.destroy();
    }
}

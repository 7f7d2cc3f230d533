/*
 * Drives playAD on a launched game and checks, for each ad kind, what reaches the window and which
 * playAD messages the game gets: banners until closed, interstitial and reward reporting true then
 * false, the splash reporting only on dismissal, the small banner after a closed native
 * interstitial, and switched-off types.
 */
package com.meldelia.sdk;

import static com.meldelia.sdk.GameHarness.idleFor;
import static com.meldelia.sdk.GameHarness.json;
import static com.meldelia.sdk.GameHarness.launch;
import static com.meldelia.sdk.GameHarness.onWindow;
import static com.meldelia.sdk.GameHarness.received;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inspector.WindowInspector;
import android.widget.TextView;

import com.ad.bravitor.service.AbstractAdViewService;
import com.ad.bravitor.service.ChannelNativeInterstitialViewService;
import com.ad.bravitor.utils.GetResourceUtil;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayAdTest {

    @Test
    public void bannerStaysOnTheWindowUntilCloseBanner() throws Exception {
        launch(sampleConfig());
        YouAiSDKHelper.playAD("Banner");
        idleFor(0);
        List<BannerView> banners = onWindow(BannerView.class);
        assertEquals(1, banners.size());
        assertEquals(List.of("playAD=true"), received());

        // CloseBanner must remove the banner and also leave its parent wrapper off the window
        // list.
        View wrapper = (View) banners.get(0).getParent();
        YouAiSDKHelper.playAD("CloseBanner");
        idleFor(0);
        assertFalse(onWindow(BannerView.class).contains(banners.get(0)));
        assertFalse(WindowInspector.getGlobalWindowViews().contains(wrapper));

        // A banner shown after closing appears again, alone.
        YouAiSDKHelper.playAD("Banner");
        idleFor(0);
        assertEquals(1, onWindow(BannerView.class).size());
    }

    @Test
    public void interstitialReportsTrueThenFalseOnClose() throws Exception {
        // d2 0 keeps the interstitial standard; true comes when it shows, and false follows after
        // three more seconds of looper time, when it closes.
        launch(sampleConfig().replace("\"d2\": 50", "\"d2\": 0"));
        YouAiSDKHelper.playAD("Interstitial");
        idleFor(0);
        assertEquals(List.of("playAD=true"), received());
        idleFor(3);
        assertEquals(List.of("playAD=true", "playAD=false"), received());
    }

    @Test
    public void rewardReportsTrueThenFalseOnClose() throws Exception {
        launch(sampleConfig());
        YouAiSDKHelper.playAD("Reward");
        idleFor(3);
        assertEquals(List.of("playAD=true", "playAD=false"), received());
    }

    @Test
    public void rewardThatFailsToLoadReportsFalse() throws Exception {
        // The only reward id is empty, so the load fails and just false is sent.
        launch(json("{'b':{},'f':{'f1':['']}}"));
        YouAiSDKHelper.playAD("Reward");
        idleFor(0);
        assertEquals(List.of("playAD=false"), received());
    }

    @Test
    public void splashCoversTheActivityUntilDismissed() throws Exception {
        launch(sampleConfig());
        YouAiSDKHelper.playAD("Splash");
        idleFor(0);
        assertEquals(1, onWindow(SplashView.class).size());
        // No message while the splash is up; success comes with the dismissal, which also takes
        // the view away.
        assertEquals(List.of(), received());
        idleFor(3);
        assertEquals(List.of("playAD=true"), received());
        assertEquals(0, onWindow(SplashView.class).size());
    }

    @Test
    public void closingTheBannerLeavesTheSplashPlayedAfterIt() throws Exception {
        Activity activity = launch(json("{'b':{},'c':{'c1':['nb:2']},'e':{'e1':['sp:1']}}"));
        YouAiSDKHelper.playAD("Banner");
        idleFor(0);
        YouAiSDKHelper.playAD("Splash");
        idleFor(0);
        // The close button removes only its own ad; the splash added later stays.
        close(activity, onWindow(NativeView.class).get(0));
        assertEquals(1, onWindow(SplashView.class).size());
    }

    @Test
    public void closedNativeInterstitialTurnsTheNextClosedNativeBannerSmall() throws Exception {
        Activity activity = launch(json("{'b':{},'c':{'c1':['nb:2'],'c3':2},'d':{'d1':['ni:2'],'d2':100}}"));
        YouAiSDKHelper.playAD("Interstitial");
        idleFor(0);
        // nativeView is read straight from the service singleton to compare with what is on the
        // window.
        NativeView interstitial = ChannelNativeInterstitialViewService.getInstance().nativeView;
        assertEquals(List.of(interstitial), onWindow(NativeView.class));
        assertEquals(View.VISIBLE, interstitial.getCallToActionView().getVisibility());
        close(activity, interstitial);
        idleFor(0);
        assertEquals(List.of(), onWindow(NativeView.class));
        // Closing the native interstitial sets SHOW_SMALL_BANNER, which the next closed banner
        // consumes.
        assertTrue(AbstractAdViewService.SHOW_SMALL_BANNER.get());
        assertEquals(List.of("playAD=true", "playAD=false"), received());

        YouAiSDKHelper.playAD("Banner");
        idleFor(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        NativeView bigBanner = onWindow(NativeView.class).get(0);
        // Banner heights scale with screen width: on a 360-pixel-wide screen the big one is 144
        // pixels and the small one 57.
        assertEquals(width * 144 / 360, bigBanner.getLayoutParams().height);
        assertEquals("Sample ad nb", ((TextView) bigBanner.getTitleView()).getText().toString());
        // Closing the big banner while the flag is set swaps in a small one, clears the flag and
        // sends false then true.
        close(activity, bigBanner);
        idleFor(0);
        List<NativeView> smallBanner = onWindow(NativeView.class);
        assertEquals(1, smallBanner.size());
        assertEquals(width * 57 / 360, smallBanner.get(0).getLayoutParams().height);
        assertFalse(AbstractAdViewService.SHOW_SMALL_BANNER.get());
        assertEquals(List.of("playAD=true", "playAD=false", "playAD=true", "playAD=false", "playAD=true"), received());

        YouAiSDKHelper.playAD("CloseBanner");
        idleFor(0);
        // CloseBanner also removes the small banner.
        assertEquals(List.of(), onWindow(NativeView.class));
    }

    @Test
    public void aSecondNativeInterstitialTakesTheFirstOffTheWindow() throws Exception {
        launch(json("{'b':{},'d':{'d1':['ni:2'],'d2':100}}"));
        YouAiSDKHelper.playAD("Interstitial");
        // Two calls before the looper runs: only the second native interstitial may stay.
        YouAiSDKHelper.playAD("Interstitial");
        idleFor(0);
        assertEquals(List.of(ChannelNativeInterstitialViewService.getInstance().nativeView), onWindow(NativeView.class));
    }

    @Test
    public void switchedOffTypeFindsNoAd() throws Exception {
        // b3 switches interstitials off, so the request finds no ad.
        launch(sampleConfig().replace("\"b3\": true", "\"b3\": false"));
        YouAiSDKHelper.playAD("Interstitial");
        idleFor(0);
        assertEquals(List.of("playAD=false"), received());
    }

    private static void close(Activity activity, View nativeView) {
        // The close button is found through getIdentifier, so the ad layout must define the id
        // ad_close.
        nativeView.findViewById(GetResourceUtil.getResourceID(activity, "ad_close")).performClick();
    }
}

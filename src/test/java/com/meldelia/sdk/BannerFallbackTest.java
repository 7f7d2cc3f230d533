/*
 * Checks the banner fallback: a banner id that fails is reported and the next entry tried, the
 * native banner then refreshes on its c2 timer, the refresh stops with the activity, and a failing
 * last entry is not retried.
 */
package com.meldelia.sdk;

import static com.meldelia.sdk.GameHarness.idleFor;
import static com.meldelia.sdk.GameHarness.json;
import static com.meldelia.sdk.GameHarness.launch;
import static com.meldelia.sdk.GameHarness.onWindow;
import static com.meldelia.sdk.GameHarness.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A class of its own: the native banner's refresh loop starts once a process.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerFallbackTest {

    @Test
    public void failedBannerFallsBackToTheNextIdWhoseNativeBannerRefreshes() throws Exception {
        // ':1' has an empty id and its load reports false; 'nb:2' is the native fallback,
        // refreshed every 30 seconds.
        MyLauncherActivity activity = launch(json("{'b':{},'c':{'c1':[':1','nb:2'],'c2':30}}"));
        YouAiSDKHelper.playAD("Banner");
        idleFor(0);
        assertEquals(List.of("playAD=false", "playAD=true"), received());
        List<NativeView> first = onWindow(NativeView.class);
        assertEquals(1, first.size());

        idleFor(30);
        // Thirty seconds of looper time bring one refresh: a new NativeView replaces the old and
        // true is reported again.
        assertEquals(List.of("playAD=false", "playAD=true", "playAD=true"), received());
        List<NativeView> refreshed = onWindow(NativeView.class);
        assertEquals(1, refreshed.size());
        assertNotSame(first.get(0), refreshed.get(0));

        activity.finish();
        // Two refresh periods after finish add no message.
        idleFor(60);
        assertEquals(List.of("playAD=false", "playAD=true", "playAD=true"), received());
    }

    @Test
    public void failingLastIdIsNotLoadedAgain() throws Exception {
        // b1 true blocks the native entry, so ':1' is the only candidate.
        launch(json("{'b':{'b1':true},'c':{'c1':['nb:2',':1']}}"));
        YouAiSDKHelper.playAD("Banner");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(List.of("playAD=false"), received());
    }
}

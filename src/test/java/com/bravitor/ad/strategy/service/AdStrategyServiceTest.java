/*
 * Checks the JSON the strategy service builds for one ad request from a cached config: the id and
 * type it picks, the banner extras, and when it gives null.
 */
package com.bravitor.ad.strategy.service;

import static com.meldelia.sdk.GameHarness.PACKAGE;
import static com.meldelia.sdk.GameHarness.json;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bravitor.ad.strategy.util.PreferenceManagerUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyServiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /** The strategy for type from config as cached. */
    private JsonObject strategy(String config, String type) {
        PreferenceManagerUtil.getInstance(activity).putString(PACKAGE, config);
        return AdStrategyService.getInstance().getStrategyJson(activity, type);
    }

    private static void assertStrategy(String expected, JsonObject actual) {
        // Both sides are parsed JSON trees, so key order and spacing do not matter.
        assertEquals(JsonParser.parseString(json(expected)), actual);
    }

    @Test
    public void eachTypeFromTheSampleConfig() throws Exception {
        // d2 is the native percent for interstitials; 0 makes the pick standard every time, and
        // the replace needs the sample to hold exactly "d2": 50.
        String config = sampleConfig().replace("\"d2\": 50", "\"d2\": 0");
        assertStrategy("{'adType':'SPLASH_AD','adId':'testq6zq98hecj'}", strategy(config, "SPLASH_AD"));
        assertStrategy("{'adType':'BANNER_AD','adId':'testw6vs28auh3','bannerRefreshTime':60,'bannerSize':1}",
                strategy(config, "BANNER_AD"));
        assertStrategy("{'adType':'INTERSTITIAL_AD','adId':'testb4znbuh3n2'}", strategy(config, "INTERSTITIAL_AD"));
        assertStrategy("{'adType':'REWARD_AD','adId':'testx9dtjwj8hp'}", strategy(config, "REWARD_AD"));
    }

    @Test
    public void nativesAllowedTakeTheFirstEntryBlockedTheFirstStandardOne() {
        // Entries are id:type, 2 native and 1 standard; c2 and c3 become bannerRefreshTime 30 and
        // bannerSize 2, which default to 60 and 1 when absent.
        String banners = "'c':{'c1':['n1:2','s1:1','s2:1'],'c2':30,'c3':2}";
        assertStrategy("{'adType':'NATIVE_BANNER_AD','adId':'n1','bannerRefreshTime':30,'bannerSize':2}",
                strategy(json("{'b':{'b1':false}," + banners + "}"), "BANNER_AD"));
        // b1 true blocks natives, so the first standard entry, s1, is used.
        assertStrategy("{'adType':'BANNER_AD','adId':'s1','bannerRefreshTime':30,'bannerSize':2}",
                strategy(json("{'b':{'b1':true}," + banners + "}"), "BANNER_AD"));
        // The block wins even at d2 100.
        assertStrategy("{'adType':'INTERSTITIAL_AD','adId':'s1'}",
                strategy(json("{'b':{'b1':true},'d':{'d1':['n1:2','s1:1'],'d2':100}}"), "INTERSTITIAL_AD"));
        // An entry with an empty type counts as standard, so s0 is served as BANNER_AD.
        assertStrategy("{'adType':'BANNER_AD','adId':'s0','bannerRefreshTime':60,'bannerSize':1}",
                strategy(json("{'b':{},'c':{'c1':['s0:','n1:2']}}"), "BANNER_AD"));
    }

    @Test
    public void switchedOffTypeGivesNull() {
        // b2 switches banners off and b4 splash; a switched-off type yields null whatever ids
        // exist.
        assertNull(strategy(json("{'b':{'b2':false},'c':{'c1':['s1:1']}}"), "BANNER_AD"));
        assertNull(strategy(json("{'b':{'b4':false},'e':{'e1':['s1:1']}}"), "SPLASH_AD"));
    }

    @Test
    public void rewardTakesTheLastNonEmptyEntry() {
        // The trailing empty entry is skipped, so r2 wins over r1.
        assertStrategy("{'adType':'REWARD_AD','adId':'r2'}",
                strategy(json("{'b':{},'f':{'f1':['r1','r2','']}}"), "REWARD_AD"));
    }

    @Test
    public void interstitialPicksItsTypeByNativePercent() {
        String twoTypes = "{'b':{},'d':{'d1':['s1:1','n1:2'],'d2':%d}}";
        // Repeating twenty times catches a percent-based pick that strays at 0 or 100.
        for (int i = 0; i < 20; i++) {
            assertStrategy("{'adType':'INTERSTITIAL_AD','adId':'s1'}",
                    strategy(json(String.format(twoTypes, 0)), "INTERSTITIAL_AD"));
            assertStrategy("{'adType':'NATIVE_INTERSTITIAL_AD','adId':'n1'}",
                    strategy(json(String.format(twoTypes, 100)), "INTERSTITIAL_AD"));
        }
        // At 100 with no native id there is no fallback to the standard one.
        assertNull(strategy(json("{'b':{},'d':{'d1':['s1:1'],'d2':100}}"), "INTERSTITIAL_AD"));
    }
}

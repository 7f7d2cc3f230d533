/*
 * Checks that starting the SDK caches the served ad config under the package name, and that an
 * empty body or a failed request keeps the cached config; requests run on their own threads, so
 * each test joins them before reading the cache.
 */
package com.bravitor.ad.strategy.scheduler;

import static com.meldelia.sdk.GameHarness.PACKAGE;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static com.meldelia.sdk.GameHarness.serve;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bravitor.ad.strategy.constants.AdConstant;
import com.bravitor.ad.strategy.util.PreferenceManagerUtil;
import com.bravitor.ad.view.YdAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class YdConfigTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManagerUtil preferences = PreferenceManagerUtil.getInstance(app);

    /** Waits for the config requests under way to end. */
    private static void awaitRequests() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(AdConstant.HTTP_TAG)) {
                // Each wait is capped at five seconds; threads that have already ended are not in
                // the list.
                thread.join(5000);
            }
        }
    }

    @Test
    public void adSdkInitCachesTheServedConfig() throws Exception {
        String config = sampleConfig();
        serve(config);
        // This YdAds is the view package's one, chosen by the explicit import over this package's
        // own, so the test checks that the handler's init also fetches the config.
        YdAds.init(app);
        awaitRequests();
        assertEquals(config, preferences.getString(PACKAGE, ""));
    }

    @Test
    public void emptyBodyOrFailedRequestKeepsTheCache() throws Exception {
        preferences.putString(PACKAGE, "{\"g\":60}");
        serve("");
        YdConfigTask.putStrategy(PACKAGE, preferences);
        awaitRequests();
        assertEquals("{\"g\":60}", preferences.getString(PACKAGE, ""));

        // Deleting the served file makes the server answer 404, giving the failed request.
        serve(null);
        YdConfigTask.putStrategy(PACKAGE, preferences);
        awaitRequests();
        assertEquals("{\"g\":60}", preferences.getString(PACKAGE, ""));
    }
}

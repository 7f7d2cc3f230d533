package com.bravitor.ad.strategy.scheduler;

import static com.meldelia.sdk.GameHarness.PACKAGE;
import static com.meldelia.sdk.GameHarness.logged;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static com.meldelia.sdk.GameHarness.serve;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bravitor.ad.strategy.util.PreferenceManagerUtil;
import com.bravitor.ad.view.YdAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class YdConfigTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManagerUtil preferences = PreferenceManagerUtil.getInstance(app);

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void adSdkInitCachesTheServedConfig() throws Exception {
        String config = sampleConfig();
        serve(config);
        YdAds.init(app);
        await(() -> !preferences.getString(PACKAGE, "").isEmpty());
        assertEquals(config, preferences.getString(PACKAGE, ""));
    }

    @Test
    public void emptyBodyOrFailedRequestKeepsTheCache() throws Exception {
        preferences.putString(PACKAGE, "{\"g\":60}");
        serve("");
        YdConfigTask.putStrategy(PACKAGE, preferences);
        await(() -> logged("hz", "strategy request is success"));
        assertEquals("{\"g\":60}", preferences.getString(PACKAGE, ""));

        serve(null);
        YdConfigTask.putStrategy(PACKAGE, preferences);
        await(() -> logged("hz", "strategy request fail"));
        assertEquals("{\"g\":60}", preferences.getString(PACKAGE, ""));
    }
}

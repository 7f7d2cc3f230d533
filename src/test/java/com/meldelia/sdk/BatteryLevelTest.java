/*
 * Checks that the helper reports the battery level as a percent of the scale, using a sticky
 * battery broadcast sent before the app launches.
 */
package com.meldelia.sdk;

import static com.meldelia.sdk.GameHarness.launch;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A class of its own: the battery receiver is registered once a process.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryLevelTest {

    @Test
    public void batteryLevelIsThePercentOfTheScale() throws Exception {
        // Sent before the launch so that the sticky intent reaches the receiver when it registers;
        // a level of 45 on a scale of 50 gives 90.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50));
        launch(sampleConfig());
        assertEquals(90, YouAiSDKHelper.getBatteryLevel());
    }
}

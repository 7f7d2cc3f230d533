package com.meldelia.sdk;

import static com.meldelia.sdk.GameHarness.idleFor;
import static com.meldelia.sdk.GameHarness.launch;
import static com.meldelia.sdk.GameHarness.logged;
import static com.meldelia.sdk.GameHarness.received;
import static com.meldelia.sdk.GameHarness.sampleConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouAiSDKHelperTest {

    /** Calls the private initSDK as Unity's CallStatic does. */
    private static void initSDK() throws Exception {
        // initSDK is private, so reflection reaches it; it is static, so the receiver is null.
        Method initSDK = YouAiSDKHelper.class.getDeclaredMethod("initSDK", String.class);
        initSDK.setAccessible(true);
        initSDK.invoke(null, "");
        // idleFor(0) runs whatever init posted to the main looper before the caller's asserts.
        idleFor(0);
    }

    @Test
    public void initSdkThenLoginReachTheGame() throws Exception {
        launch(sampleConfig());
        initSDK();
        YouAiSDKHelper.sdkLogin("");
        idleFor(0);
        assertEquals(List.of("initSDK=true", "loginSDK=true"), received());
        assertTrue(YouAiSDKHelper.isInitSdk());
        JSONObject login = new JSONObject(ShadowLog.getLogsForTag("Unity").get(1).msg);
        assertEquals("guest-" + login.getString("uid"), login.getString("openId"));
        assertEquals(login.getString("key"), login.getString("token"));
    }

    @Test
    public void eventsTheAccountSdkFires() throws Exception {
        launch(sampleConfig());
        initSDK();
        // Drops the lines init logged, so the asserts below see only what these callback calls
        // produce.
        ShadowLog.clear();
        YDCallBack callBack = YDAccount.getInstance().getCallBack();
        // A login result fired directly by the SDK, with no sdkLogin before it, sends the game
        // nothing.
        callBack.onLoginResult("{\"uid\":\"u1\",\"key\":\"k1\",\"openId\":\"o1\",\"authState\":1}");
        assertEquals(List.of(), received());
        callBack.onSwitchAccount();
        assertEquals(List.of("{}"), received());
        callBack.onAuthenticationInfo("{\"birthday\":\"2001-02-03\"}");
        assertEquals("2001-02-03", YouAiSDKHelper.getBirthday());
    }

    @Test
    public void logoutAndPayAnswerThroughTheCallback() throws Exception {
        launch(sampleConfig());
        initSDK();
        YouAiSDKHelper.sdkLogout("");
        YouAiSDKHelper.sdkPay("{\"productNo\":\"gold_10\",\"price\":\"6\"}");
        idleFor(0);
        assertTrue(logged("unity", "onLogout回调--"));
        assertTrue(logged("unity", "充值回调：result:{\"paid\":false}"));
    }

    @Test
    public void exitAndTheBackKeyFinishTheActivity() throws Exception {
        MyLauncherActivity exited = launch(sampleConfig());
        // No initSDK call comes first, yet exit still finishes the launched activity.
        YouAiSDKHelper.sdkExit("");
        idleFor(0);
        assertTrue(exited.isFinishing());

        MyLauncherActivity backed = launch(sampleConfig());
        // Back is sent as a press followed by a release.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
    }

    @Test
    public void copyTextPutsItOnTheClipboard() throws Exception {
        MyLauncherActivity activity = launch(sampleConfig());
        YouAiSDKHelper.copyText("invite code 42");
        idleFor(0);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signalLevelFollowsTheAsuBands() throws Exception {
        MyLauncherActivity activity = launch(sampleConfig());
        TelephonyManager telephonyManager = activity.getSystemService(TelephonyManager.class);
        // Each pair is {asu, expected level}: 99 and 0–2 give 1, 12 and 31 give 2, 8–11 give 3,
        // 5–7 give 4, and 3–4 give 0.
        int[][] asuToLevel = {{99, 1}, {0, 1}, {2, 1}, {12, 2}, {31, 2}, {8, 3}, {11, 3}, {5, 4}, {7, 4}, {3, 0}, {4, 0}};
        for (int[] band : asuToLevel) {
            // Each pass installs a SignalStrength that overrides only the GSM strength, returning
            // that band's asu.
            shadowOf(telephonyManager).setSignalStrength(new SignalStrength() {
                @Override
                public int getGsmSignalStrength() {
                    return band[0];
                }
            });
            assertEquals("asu " + band[0], band[1], YouAiSDKHelper.getSingnalLevel());
        }
    }
}

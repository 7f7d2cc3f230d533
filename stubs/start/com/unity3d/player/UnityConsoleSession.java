/*
 * The start's session, run by UnityConsole under Robolectric: starts the ad-config server
 * replacement with stubs/config, launches MyLauncherActivity, then reads lines from standard
 * input. "NAME [ARG]" calls YouAiSDKHelper's static method NAME as Unity's CallStatic would and
 * prints what it returned; "back" presses the Back key; EOF or "quit" ends it. After each line it
 * runs the main looper 5 s ahead and prints the messages the game received, the bridge's own log
 * lines (tag "unity") and the window's views.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.TextView;

import com.bravitor.ad.strategy.server.ConfigServer;
import com.meldelia.sdk.MyLauncherActivity;
import com.meldelia.sdk.YouAiSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityConsoleSession {

    private int shown;

    private Activity activity;

    @Test
    public void run() throws Exception {
        System.setProperty("ad.config.url", new ConfigServer(0, Paths.get("stubs/config")).url());
        activity = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        System.out.println("MyLauncherActivity started. Type NAME [ARG], back or quit.");
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 2);
            try {
                if (words[0].equals("back")) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (!words[0].isEmpty()) {
                    System.out.println(words[0] + " returned: " + call(words[0], words.length > 1 ? words[1] : ""));
                }
                report();
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    private static Object call(String name, String arg) throws Exception {
        for (Method method : YouAiSDKHelper.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.getParameterCount() == 1 ? method.invoke(null, arg) : method.invoke(null);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private void report() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; shown < logs.size(); shown++) {
            if (logs.get(shown).tag.equals("Unity")) {
                System.out.println("game received: " + logs.get(shown).msg);
            } else if (logs.get(shown).tag.equals("unity")) {
                System.out.println("bridge log: " + logs.get(shown).msg);
            }
        }
        if (activity.isFinishing()) {
            System.out.println("MyLauncherActivity is finishing");
        }
        for (View view : WindowInspector.getGlobalWindowViews()) {
            StringBuilder text = new StringBuilder("window: " + view.getClass().getSimpleName() + " ");
            describe(view, text);
            System.out.println(text);
        }
    }

    /** The ad views inside the view and the texts it shows. */
    private static void describe(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!view.getClass().getName().startsWith("android.") && !view.getClass().getName().startsWith("com.android.")
                && view != view.getRootView()) {
            text.append(view.getClass().getSimpleName()).append(' ');
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

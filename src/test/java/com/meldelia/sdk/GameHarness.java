package com.meldelia.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;

import com.bravitor.ad.strategy.server.ConfigServer;
import com.bravitor.ad.strategy.util.PreferenceManagerUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the ad-config server replacement, the app's launch, the game's side of the bridge.
 */
public final class GameHarness {

    public static final String PACKAGE = "com.galrarex.sdwz";

    private static Path folder;
    private static ConfigServer server;

    /** Serves json as this app's config (null: none, so a 404) and points ad.config.url at it. */
    public static void serve(String json) throws IOException {
        if (server == null) {
            folder = Files.createTempDirectory("ad-config");
            server = new ConfigServer(0, folder);
        }
        System.setProperty("ad.config.url", server.url());
        Path file = folder.resolve(PACKAGE + ".json");
        if (json == null) {
            Files.deleteIfExists(file);
        } else {
            Files.write(file, json.getBytes(UTF_8));
        }
    }

    public static String sampleConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/config", PACKAGE + ".json")), UTF_8);
    }

    /** Single quotes to double, so that JSON reads well inside Java strings. */
    public static String json(String text) {
        return text.replace('\'', '"');
    }

    /**
     * Serves json and launches MyLauncherActivity as Android does; returns once the config is
     * cached and the launch's splash is over, with the game's messages so far forgotten.
     */
    public static MyLauncherActivity launch(String json) throws Exception {
        serve(json);
        MyLauncherActivity activity = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        PreferenceManagerUtil preferences = PreferenceManagerUtil.getInstance(activity);
        for (int i = 0; i < 500 && preferences.getString(PACKAGE, "").isEmpty(); i++) {
            idleFor(0);
            Thread.sleep(10);
        }
        idleFor(5);
        ShadowLog.clear();
        return activity;
    }

    /** Runs what the main looper has due within the given seconds. */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The game's messages so far, each as name=value, or as its JSON when it has no name. */
    public static List<String> received() throws JSONException {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            JSONObject message = new JSONObject(item.msg);
            messages.add(message.has("name") ? message.getString("name") + "=" + message.getString("value") : item.msg);
        }
        return messages;
    }

    /** Whether a log line of the tag holds text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The views of the type in the windows now on screen. */
    public static <T extends View> List<T> onWindow(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View root : WindowInspector.getGlobalWindowViews()) {
            collect(root, type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}

/*
 * The start: a console that does the Unity game's part. It runs UnityConsoleSession under
 * Robolectric (which stands in for the Android device) and ends the JVM when it is done.
 * Run with: mvn -q test-compile exec:java
 */
package com.unity3d.player;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class UnityConsole {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(UnityConsoleSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

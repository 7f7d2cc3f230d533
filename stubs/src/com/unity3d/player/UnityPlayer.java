/*
 * Stand-in for the Unity engine's UnityPlayer (the engine isn't here): UnitySendMessage logs,
 * under the tag "Unity", the message the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", message);
    }
}

// Stand-in for Unity's player, which loads the plug-in: not Unity's code. It holds the activity
// that the game runs in and, instead of delivering messages to game objects, keeps and prints them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message as "gameObject.method(message)", in order. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String delivered = gameObject + "." + method + "(" + message + ")";
        messages.add(delivered);
        System.out.println("Unity: " + delivered);
    }
}

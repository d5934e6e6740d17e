/*
 * Runnable example that plays Unity's part: it gives the plug-in an activity, starts it, sends two
 * events and prints what the analytics SDK received.
 */
package com.brimemex.apploginit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does Unity's part: run it with mvn -q test -Dtest=UnityHostExample */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Unity would set this to the game's own activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        InitToutiaoAppLog.start("GameManager", "{\"AppID\":\"10001\",\"Channel\":\"unity\",\"UriConfig\":0,"
                + "\"IsDebug\":true,\"PlayerLevel\":1,\"IsOpenHeartBeat\":true}");
        // Drains the main looper so the posted start has run before config is read below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SDK started: app id " + AppLog.config.appId + ", channel " + AppLog.config.channel
                + ", enable play " + AppLog.config.enablePlay + ", log " + AppLog.enableLog);
        InitToutiaoAppLog.instance.LogEvent("game_start", "{\"level\":1}");
        InitToutiaoAppLog.instance.LogEvent("level_up", "{\"level\":2,\"coins\":120}");
        // Prints each event as its name followed by its params, in the order sent.
        System.out.println("SDK events: " + AppLog.events);
    }
}

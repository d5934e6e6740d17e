/*
 * Robolectric tests of InitToutiaoAppLog against AppLog and UnityPlayer classes that keep the
 * config, events and messages in static fields. Each test clears those fields, starts the plug-in
 * for the game object "GameManager" with an init JSON, and drains the main looper before
 * asserting.
 */
package com.brimemex.apploginit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitToutiaoAppLogTest {
    /**
     * Init JSON with every key the plug-in reads; tests make variants by deleting a key.
     */
    private static final String INIT = "{\"AppID\":\"10001\",\"Channel\":\"unity\",\"UriConfig\":2,"
            + "\"IsDebug\":true,\"PlayerLevel\":3,\"IsOpenHeartBeat\":true}";

    @Before
    public void setUp() {
        // Gives the plug-in a live activity, as Unity would.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
        // Static state outlives a single test, so it is reset here to keep one test's config and
        // events out of the next.
        AppLog.config = null;
        AppLog.events.clear();
    }

    private static void start(String initInfo) {
        InitToutiaoAppLog.start("GameManager", initInfo);
        // Runs the tasks queued on the main looper, so work that start posts there has finished
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitsSdkWithInitJson() {
        start(INIT);
        assertEquals("10001", AppLog.config.appId);
        assertEquals("unity", AppLog.config.channel);
        // The test expects UriConfig 2 from the JSON to reach the SDK as 0.
        assertEquals(0, AppLog.config.uriConfig);
        assertTrue(AppLog.config.enablePlay);
        assertTrue(AppLog.enableLog);
    }

    @Test
    public void startWithMissingKeyDoesNotInitSdk() {
        // Without PlayerLevel the SDK must not be started, so config stays null.
        start(INIT.replace("\"PlayerLevel\":3,", ""));
        assertNull(AppLog.config);
    }

    @Test
    public void logEventGoesToSdkAndGameObject() {
        start(INIT);
        InitToutiaoAppLog.instance.LogEvent("level_up", "{\"level\":4}");
        // Params that are not JSON are expected as {} in both the SDK event and the game message.
        InitToutiaoAppLog.instance.LogEvent("quit", "not json");
        assertEquals(Arrays.asList("level_up {\"level\":4}", "quit {}"), AppLog.events);
        // Each event is echoed to the game object's DebugString method as "LogLog" followed by its
        // params.
        assertEquals(Arrays.asList("GameManager.DebugString(LogLog{\"level\":4})",
                "GameManager.DebugString(LogLog{})"), UnityPlayer.messages);
    }
}

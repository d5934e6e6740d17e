// Replacement for the analytics SDK (not on Maven Central): the members that the plug-in calls.
// It keeps the config it was started with and each event in order, and logs events while the log
// switch is on; nothing is uploaded, as the analytics server is not rebuilt.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static boolean enableLog;
    /** The config of the last init, null before one. */
    public static InitConfig config;
    /** Each event as "name params", in order. */
    public static final List<String> events = new ArrayList<>();

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void onEventV3(String event, JSONObject params) {
        String kept = event + " " + params;
        events.add(kept);
        if (enableLog) {
            Log.d("AppLog", kept);
        }
    }
}

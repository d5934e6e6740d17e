/*
 * Thin wrapper that sends an error message and its throwable to Android's log.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}

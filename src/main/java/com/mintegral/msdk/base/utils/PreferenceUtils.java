/*
 * Reads one value of any stored type from the SDK's private preferences file.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;

/** Reads the SDK's SharedPreferences. */
public final class PreferenceUtils {
    public static final String FILE_NAME = "mintegral";

    private PreferenceUtils() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // Only a missing key gives the default, such as "" for absent app settings.
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}

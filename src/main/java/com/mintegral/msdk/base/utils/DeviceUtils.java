package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/** Device values read from Android's own APIs; "" where Android refuses one. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        try {
            // A null device id is passed on as null, not "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable throwable) {
            // Needs READ_PHONE_STATE, and Android 10 and later refuse it to apps.
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Can be null; unlike the id getters above, nothing here catches or defaults it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Google's advertising id service is not part of this library: the id is always "". */
    public static String getGoogleAdId() {
        return "";
    }

    /** No OAID service is part of this library: the OAID is always "". */
    public static String getOaid(Context context) {
        return "";
    }

    /** The active network's ConnectivityManager type, -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        // getType values start at 0 for mobile, so -1 means no active network.
        return info == null ? -1 : info.getType();
    }

    public static String getNetworkTypeName(Context context, int networkType) {
        // Any type without network info, -1 included, gives "".
        NetworkInfo info = connectivity(context).getNetworkInfo(networkType);
        return info == null ? "" : info.getTypeName();
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable throwable) {
            // Devices without a WebView.
            return System.getProperty("http.agent", "");
        }
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

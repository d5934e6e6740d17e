/*
 * Adds click coordinates to a URL as x and y query parameters.
 */
package com.mintegral.msdk.click;

import android.net.Uri;

import com.mintegral.msdk.base.common.CommonConstants;

public final class ClickUrlUtils {
    private ClickUrlUtils() {
    }

    public static String appendCoordinates(String url, String x, String y) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(CommonConstants.KEY_X, x)
                .appendQueryParameter(CommonConstants.KEY_Y, y)
                .build().toString();
    }
}

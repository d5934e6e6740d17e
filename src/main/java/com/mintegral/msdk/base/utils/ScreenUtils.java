/*
 * Reports screen sizes and converts pixels, using the context's display metrics.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Pixels to dip, rounded. */
    public static int toDip(Context context, int px) {
        // Float division and then rounding: at xhdpi density 2.0, 300 px gives 150 dip and 601 px
        // gives 300.5, rounded to 301.
        return Math.round(px / getDensity(context));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

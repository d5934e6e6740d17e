/*
 * Shared key names for click data, its x and y coordinates and the click mode, used in page JSON
 * and URL queries.
 */
package com.mintegral.msdk.base.common;

public final class CommonConstants {
    public static final String KEY_CLICK_DATA = "click_data";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String KEY_CLICK_MODE = "clk_mode";

    private CommonConstants() {
    }
}

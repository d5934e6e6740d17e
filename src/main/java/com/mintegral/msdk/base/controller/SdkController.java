/*
 * Process-wide singleton that init fills with the application context, app id and app key; every
 * getter returns null until init has run, so init must come first.
 */
package com.mintegral.msdk.base.controller;

import android.content.Context;

/** Holds the app's context and its SDK app id and key, set once by init. */
public final class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private Context context;
    private String appId;
    private String appKey;

    private SdkController() {
    }

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        // Keeping the application context instead of the one passed in means no activity is held
        // alive by this singleton.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}

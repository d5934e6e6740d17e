package com.mintegral.msdk.setting;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.PreferenceUtils;

/** The app settings stored in the SDK's preferences, under "Mintegral_AppSetting" + app id. */
public final class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    /** The stored app settings JSON, "" when none. */
    public String getAppSettingJson(String appId) {
        // Reads the context from SdkController, so init must run first; a stored non-string value
        // comes back as its toString.
        return PreferenceUtils.get(SdkController.getInstance().getContext(), "Mintegral_AppSetting" + appId, "").toString();
    }
}

package com.mintegral.msdk.setting;

import org.json.JSONObject;

/** One ad unit's settings, as its settings JSON gives them. */
public class UnitSetting {
    private final JSONObject json;

    /**
     * json must not be null once getCallbackType is called.
     */
    public UnitSetting(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJsonObject() {
        return json;
    }

    public int getCallbackType() {
        // A missing or non-numeric callback_type gives 0.
        return json.optInt("callback_type", 0);
    }
}

/*
 * Runs the native side of a JavaScript bridge for a video ad shown in an Activity. buildAdJson
 * gives the page a JSON bundle of unit, SDK, device, campaign and settings data, then marks the
 * bridge initialised. Later play, forward, report, resume and close callbacks act on the same
 * activity and campaign. A state-1 play event merges the page's click data into the campaign,
 * reads the click mode from the notice URL and passes the campaign to a lazily created
 * ClickManager. State-2 report events are saved to the database, and close finishes the activity.
 */
package com.mintegral.msdk.video.js.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.CommonConstants;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.EventReport;
import com.mintegral.msdk.base.utils.DeviceUtils;
import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.base.utils.PreferenceUtils;
import com.mintegral.msdk.base.utils.ScreenUtils;
import com.mintegral.msdk.click.ClickManager;
import com.mintegral.msdk.click.ClickUrlUtils;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.video.module.report.VideoEventReporter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoJsBridge extends VideoJsBaseBridge {
    private int pageIndex;
    /**
     * Used as the context for dip conversion, network lookups, the report database and the
     * ClickManager, and finished by onClose.
     */
    private Activity activity;
    /**
     * The campaign being shown. onPlayEvent returns early while it is null, and resolveCampaign
     * uses it as the base that page data is merged into.
     */
    private CampaignEx campaign;

    public VideoJsBridge(Activity activity,CampaignEx campaignEx) {
        this.activity = activity;
        this.campaign = campaignEx;
    }


    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public final String buildAdJson() {

        JSONObject adJson = new JSONObject();
        DeviceInfo deviceinfo = new DeviceInfo(SdkController.getInstance().getContext());
        try {
            adJson.put("unit_id",this.unitId);
            JSONObject sdkSetting = new JSONObject();
            adJson.put("sdk_info", "MAL_12.1.51,3.0.1");
            sdkSetting.put("playVideoMute", this.playVideoMute);
            adJson.put("sdkSetting", sdkSetting);
            adJson.put("device", deviceinfo.toJson());
            JSONArray campaignList = new JSONArray();
            campaignList.put(CampaignEx.campaignToJsonObject(this.campaign));
            adJson.put("campaignList", campaignList);
            // A null unit setting becomes an empty object, so the page still receives the
            // unitSetting key.
            JSONObject unitSettingJson = this.unitSetting != null ? this.unitSetting.toJsonObject() : new JSONObject() ;
            adJson.put("unitSetting", unitSettingJson);
            String appId = SdkController.getInstance().getAppId();
            String appSetting = SettingManager.getInstance().getAppSettingJson(appId);
            if(!TextUtils.isEmpty(appSetting)){
                JSONObject appJsonObj = new JSONObject(appSetting);
                // This inner try means a failing preference read drops only the confirm-text
                // overrides and keeps the rest of the app settings.
                try {

                    // Each text is stored per unit, under its prefix followed by unitId. A
                    // non-empty stored value replaces the same-named app-setting field. An empty
                    // one keeps the app setting's own value.
                    String confirm_title = PreferenceUtils.get(SdkController.getInstance().getContext(), "Mintegral_ConfirmTitle" + unitId, "").toString();
                    String confirm_description = PreferenceUtils.get(SdkController.getInstance().getContext(), "Mintegral_ConfirmContent" + unitId, "").toString();
                    String confirm_c_rv = PreferenceUtils.get(SdkController.getInstance().getContext(),"Mintegral_CancelText" + unitId, "").toString();
                    String confirm_c_play = PreferenceUtils.get(SdkController.getInstance().getContext(),"Mintegral_ConfirmText" + unitId, "").toString();

                    if(!TextUtils.isEmpty(confirm_title)){
                        appJsonObj.put("confirm_title",confirm_title);
                    }
                    if(!TextUtils.isEmpty(confirm_description)){
                        appJsonObj.put("confirm_description",confirm_description);
                    }
                    if(!TextUtils.isEmpty(confirm_c_rv)){
                        appJsonObj.put("confirm_c_rv",confirm_c_rv);
                    }
                    if(!TextUtils.isEmpty(confirm_c_play)){
                        appJsonObj.put("confirm_c_play",confirm_c_play);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                adJson.put("appSetting", appJsonObj);
            }

            // Reached only when every put above has succeeded, so the listener is notified and
            // initialized is set only once the JSON is complete.
            jsListener.onInit();
            this.initialized = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return adJson.toString();
    }

    /**
     * Builds the campaign a click acts on from the page's JSON string. Empty input returns
     * serverCampaign unchanged. If the text contains "notice", every top-level page key overwrites
     * the campaign's JSON and the result is reparsed. Otherwise the server campaign is reparsed,
     * its unit id is applied, dip click coordinates are appended to the click URL, and the
     * click-data pairs are appended to the notice URL. Any exception leaves ret as serverCampaign.
     */
    private CampaignEx resolveCampaign(String campaignJson, CampaignEx serverCampaign) {
        CampaignEx ret = serverCampaign;
        if(TextUtils.isEmpty(campaignJson)){
            return ret;
        }

        if(TextUtils.isEmpty(campaignJson) && serverCampaign == null) {
            ret = null;
        } else {
            if(campaignJson.contains("notice")) {
                try {
                    JSONObject campaignObj = CampaignEx.campaignToJsonObject(serverCampaign);
                    JSONObject campaignJs = new JSONObject(campaignJson);
                    Iterator<String> keys = campaignJs.keys();

                    while(keys.hasNext()) {
                        String key = keys.next();
                        // getString turns numbers and booleans into text, so merged fields are
                        // stored as strings.
                        campaignObj.put(key, campaignJs.getString(key));
                    }
                    CampaignEx campaignEx = CampaignEx.parseShortCutsCampaign(campaignObj);
                    // Reads from the merged JSON, so a unitId key sent by the page is applied to
                    // the new campaign.
                    applyUnitId(campaignObj, campaignEx);

                    ret = campaignEx;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject serverCampaignJson = CampaignEx.campaignToJsonObject(serverCampaign);
                    CampaignEx parsedCampaign = CampaignEx.parseShortCutsCampaign(serverCampaignJson);
                    // If reparsing returns null, target is the original object, and the setters
                    // below then change serverCampaign itself.
                    CampaignEx target = parsedCampaign == null?serverCampaign:parsedCampaign;
                    if(!TextUtils.isEmpty(campaignJson)) {
                        applyUnitId(serverCampaignJson, target);
                        JSONObject jsonObject = new JSONObject(campaignJson);
                        JSONObject clickData = jsonObject.optJSONObject(CommonConstants.KEY_CLICK_DATA);

                        // These values are sent in the click URL when the page supplies no click
                        // data.
                        String upX = "-999";
                        String upY = "-999";

                        if(clickData != null) {
                            String downX = clickData.getString(CommonConstants.KEY_X);
                            String downY = clickData.getString(CommonConstants.KEY_Y);
                            // Page coordinates arrive as integer strings and are converted with
                            // ScreenUtils.toDip for this activity. A non-integer value throws,
                            // which ends this branch with ret still set to serverCampaign.
                            upX = String.valueOf(ScreenUtils.toDip(this.activity, Integer.parseInt(downX)));
                            upY = String.valueOf(ScreenUtils.toDip(this.activity, Integer.parseInt(downY)));
                        }

                        String clickUrl = ClickUrlUtils.appendCoordinates(target.getClickURL(), upX, upY);
                        target.setClickURL(clickUrl);
                        String noticeUrl = target.getNoticeUrl();
                        if(clickData != null) {
                            StringBuilder noticeUrlBuilder = new StringBuilder();
                            Iterator<String> it = clickData.keys();

                            while (it.hasNext()) {
                                // Each key=value pair is prefixed with &, in the JSON's iteration
                                // order. Example: click data with KEY_X 300 and KEY_Y 600, where
                                // toDip returns 100 and 200, appends those two key names with the
                                // values 100 and 200. Other keys are copied unchanged.
                                noticeUrlBuilder.append("&");
                                String key = it.next();
                                String value = clickData.optString(key);
                                if (CommonConstants.KEY_X.equals(key) || CommonConstants.KEY_Y.equals(key)) {
                                    value = String.valueOf(ScreenUtils.toDip(this.activity, Integer.parseInt(value)));
                                }
                                noticeUrlBuilder.append(key);
                                noticeUrlBuilder.append("=");
                                noticeUrlBuilder.append(value);
                            }

                            target.setNoticeUrl(noticeUrl + noticeUrlBuilder);

                        }
                    }
                    ret = target;

                } catch (Throwable e) {
                }
            }
        }

        return ret;
    }

    /**
     * Copies a non-empty unitId from the JSON onto the campaign. An absent key yields an empty
     * string and changes nothing. The exception from a null campaign is printed and swallowed.
     */
    private void applyUnitId(JSONObject origin, CampaignEx to) {
        try {
            String jsonUnitId = origin.optString("unitId");
            if(!TextUtils.isEmpty(jsonUnitId)) {
                to.setCampaignUnitId(jsonUnitId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public final void onPlayEvent(final int state, final String data) {
        super.onPlayEvent(state, data);
        switch (state) {
            case 1:
                try {
                    if(campaign ==null){
                        return;
                    }
                    CampaignEx campaignEx = this.resolveCampaign(data,campaign);
                    int clickMode = 0;
                    String noticeUrl = campaignEx.getNoticeUrl();
                    try {
                        // A missing or non-numeric click-mode parameter leaves clickMode at 0.
                        // Only the value 2 makes the listener's click mode true.
                        Uri uri = Uri.parse(noticeUrl);
                        String clickModeParam = uri.getQueryParameter(CommonConstants.KEY_CLICK_MODE);
                        if (!TextUtils.isEmpty(clickModeParam)) {
                            clickMode = Integer.parseInt(clickModeParam);
                        }
                    } catch (Throwable throwable) {
                        LogUtils.error("js","INSTALL",throwable);
                    }
                    jsListener.setClickMode(clickMode == 2);
                    // The listener is set before handleClick runs so this click uses jsListener.
                    this.getClickManager().setClickListener(this.jsListener);
                    this.getClickManager().handleClick(campaignEx);
                    VideoEventReporter.reportClick(SdkController.getInstance().getContext(),campaignEx);
                } catch (Throwable throwable) {
                    LogUtils.error("js",throwable.getMessage(),throwable);
                }
                break;
            case 2:
                break;
            case 3:
                try{
                    // A callback type of -1 in the unit setting registers a wrapper around
                    // jsListener on this bridge before the click is replayed.
                    if(unitSetting != null && unitSetting.getCallbackType() == -1) {
                        this.registerListener(new VideoJsBaseBridge.ListenerWrapper(this,jsListener));
                    }
                    this.onPlayEvent(1,data);
                } catch (Throwable throwable) {
                    LogUtils.error("js",throwable.getMessage(),throwable);
                }
            default:
        }

    }

    @Override
    public final void forwardEvent(int state, String data) {
        super.forwardEvent(state, data);
        try {
            jsListener.onEvent(state,data);
        } catch (Throwable throwable) {
            LogUtils.error("js",throwable.getMessage(),throwable);
        }
    }

    @Override
    public final void reportEvent(int state, String data) {
        super.reportEvent(state, data);
        if (state == 2) {

            try {
                JSONObject eventJson = new JSONObject(data);
                String event = eventJson.optString("event", "event");
                String template = eventJson.optString("template", "-1");
                String layout = eventJson.optString("layout", "-1");
                String unitId = eventJson.optString("unit_id", this.unitId);
                // The network type is read once, then used for both the numeric code and its name.
                int networkType = DeviceUtils.getNetworkType(this.activity.getApplication());
                EventReport eventReport = new EventReport("2000039", event, template, layout, unitId, this.campaign.getId(), networkType, DeviceUtils.getNetworkTypeName(this.activity.getApplication(), networkType));
                ReportDao.getInstance(DatabaseHelper.getInstance(this.activity.getApplication())).insert(eventReport);
            } catch (Throwable throwable) {
                LogUtils.error("js",throwable.getMessage(),throwable);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped when no listener has been set, so resuming before setup does nothing more than
        // the base class does.
        if(jsListener != null) {
            jsListener.onResume();
        }

    }

    @Override
    public final void onClose() {
        super.onClose();
        try {
            this.activity.finish();
        } catch (Throwable throwable) {
            LogUtils.error("js",throwable.getMessage(),throwable);
        }

    }

    /**
     * Created on first use with the application context and reused afterwards. It keeps the unitId
     * current at creation, so later changes to unitId do not reach it.
     */
    private ClickManager getClickManager() {
        if(this.clickManager == null) {
            this.clickManager = new ClickManager(this.activity.getApplicationContext(), this.unitId);
        }

        return this.clickManager;
    }

    /**
     * Reads device, app and screen values once, at construction, and stores them as strings.
     * toJson decides which of them are sent.
     */
    private static final class DeviceInfo {
        public String platform;
        public String model;
        public String systemVersion;
        public String imei;
        public String androidId;
        public String googleAdId;
        public String networkType;
        public String networkTypeName;
        public String userAgent;
        public String appKey;
        public String appId;
        public String screenWidth;
        public String screenHeight;
        public String scale;
        public String orientation;
        public String oaid;

        /**
         * Called for every buildAdJson, so the values reflect the device state at the moment the
         * page asks for ad data.
         */
        public DeviceInfo(Context context) {
            this.platform = "android";
            this.model = DeviceUtils.getModel();
            this.systemVersion = DeviceUtils.getOsVersion();
            this.imei = DeviceUtils.getImei(context);
            this.androidId = DeviceUtils.getAndroidId(context);
            this.googleAdId = DeviceUtils.getGoogleAdId();
            int network_type = DeviceUtils.getNetworkType(context);
            this.networkType = String.valueOf(network_type);
            this.networkTypeName = DeviceUtils.getNetworkTypeName(context, network_type);
            this.userAgent = DeviceUtils.getUserAgent(context);
            this.appKey = SdkController.getInstance().getAppKey();
            this.appId = SdkController.getInstance().getAppId();
            this.screenWidth = String.valueOf(ScreenUtils.getScreenWidth(context));
            this.screenHeight = String.valueOf(ScreenUtils.getScreenHeight(context));
            this.scale = String.valueOf(ScreenUtils.getDensity(context));
            int orientation = context.getResources().getConfiguration().orientation;
            // Every value but landscape, including undefined, is reported as portrait.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.orientation = "landscape";
            } else {
                this.orientation = "portrait";
            }
            this.oaid = DeviceUtils.getOaid(context);
        }



        /**
         * Identity fields and general fields are added only when AuthorityController allows the
         * matching permission key. The platform, app keys and screen fields are written
         * regardless. Example: with only authority_android_id allowed, the object holds plantform,
         * android_id, appkey, appId, screen_width, screen_height, orientation and scale.
         */
        public final JSONObject toJson() {
            JSONObject deviceTmp = new JSONObject();

            try {
                if(AuthorityController.getInstance().isAllowed("authority_general_data")){
                    deviceTmp.put("device", this.model);
                    deviceTmp.put("system_version", this.systemVersion);
                    deviceTmp.put("network_type", this.networkType);
                    deviceTmp.put("network_type_str", this.networkTypeName);
                    deviceTmp.put("device_ua", this.userAgent);
                }

                // The key is spelled plantform as it stands, and changing it changes what the page
                // receives.
                deviceTmp.put("plantform", this.platform);
                if(AuthorityController.getInstance().isAllowed("authority_imei_mac")){
                    deviceTmp.put("device_imei", this.imei);
                }
                if(AuthorityController.getInstance().isAllowed("authority_android_id")){
                    deviceTmp.put("android_id", this.androidId);
                }
                if(AuthorityController.getInstance().isAllowed("authority_device_id")){
                    deviceTmp.put("google_ad_id", this.googleAdId);
                    deviceTmp.put("oaid", this.oaid);
                }
                deviceTmp.put("appkey", this.appKey);
                deviceTmp.put("appId", this.appId);
                deviceTmp.put("screen_width", this.screenWidth);
                deviceTmp.put("screen_height", this.screenHeight);
                deviceTmp.put("orientation", this.orientation);
                deviceTmp.put("scale", this.scale);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return deviceTmp;
        }
    }
}

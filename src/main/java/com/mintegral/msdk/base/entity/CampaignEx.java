/*
 * Campaign model read by the click path and by VideoEventReporter; campaignToJsonObject and
 * parseShortCutsCampaign use the same four JSON keys, so a campaign written by one can be read
 * back by the other.
 */
package com.mintegral.msdk.base.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** An ad campaign: the fields that the video page and the click use. */
public class CampaignEx {
    private static final String KEY_ID = "id";
    private static final String KEY_CLICK_URL = "click_url";
    private static final String KEY_NOTICE_URL = "notice_url";
    private static final String KEY_UNIT_ID = "unitId";

    private String id;
    private String clickURL;
    private String noticeUrl;
    private String campaignUnitId;

    public String getId() {
        return id;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getCampaignUnitId() {
        return campaignUnitId;
    }

    public void setCampaignUnitId(String campaignUnitId) {
        this.campaignUnitId = campaignUnitId;
    }

    /**
     * Null fields end up as absent keys, since JSONObject.put removes a key when given null.
     */
    public static JSONObject campaignToJsonObject(CampaignEx campaign) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_ID, campaign.id);
        json.put(KEY_CLICK_URL, campaign.clickURL);
        json.put(KEY_NOTICE_URL, campaign.noticeUrl);
        json.put(KEY_UNIT_ID, campaign.campaignUnitId);
        return json;
    }

    /**
     * Returns null for null input; each missing key becomes "" through optString, so a campaign
     * JSON without unitId, as in the tests, gives an empty unit id and later an empty unit_id
     * column.
     */
    public static CampaignEx parseShortCutsCampaign(JSONObject json) {
        if (json == null) {
            return null;
        }
        CampaignEx campaign = new CampaignEx();
        campaign.id = json.optString(KEY_ID);
        campaign.clickURL = json.optString(KEY_CLICK_URL);
        campaign.noticeUrl = json.optString(KEY_NOTICE_URL);
        campaign.campaignUnitId = json.optString(KEY_UNIT_ID);
        return campaign;
    }
}

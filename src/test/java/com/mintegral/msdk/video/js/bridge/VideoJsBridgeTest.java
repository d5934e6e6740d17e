/*
 * Robolectric tests of VideoJsBridge at xhdpi density 2.0, built on one parsed campaign with unit
 * id "u1" and mute 1. A recording listener adds each callback to heard, and rows reads the event
 * report table back. Each test checks some of these: callbacks, opened intents, stored rows or the
 * payload JSON. Singletons such as AuthorityController keep their state across tests, so a test
 * that changes one restores it.
 */
package com.mintegral.msdk.video.js.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.PreferenceUtils;
import com.mintegral.msdk.setting.UnitSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * xhdpi sets the density to 2.0, which halves pixel coordinates into dip and makes the payload
 * scale "2.0".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VideoJsBridgeTest {
    /**
     * Page data with a click at 300,600 px.
     */
    private static final String CLICK = "{\"click_data\":{\"x\":300,\"y\":600}}";
    /**
     * Holds callbacks in the order they arrive, one string each, formatted by the listener below.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private VideoJsBridge bridge;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkController.getInstance().init(activity, "app1", "key1");
        // The campaign JSON has no unitId, so the campaign's unit id is "" and click rows get an
        // empty unit_id column.
        bridge = new VideoJsBridge(activity, CampaignEx.parseShortCutsCampaign(new JSONObject(
                "{\"id\":\"c1\",\"click_url\":\"http://ad.test/click\",\"notice_url\":\"http://ad.test/n?clk_mode=2\"}")));
        bridge.setUnitId("u1");
        bridge.setPlayVideoMute(1);
        bridge.registerListener(new JsListener() {
            public void onInit() { heard.add("init"); }
            public void setClickMode(boolean clickMode) { heard.add("clickMode " + clickMode); }
            public void onEvent(int state, String data) { heard.add("event " + state + " " + data); }
            public void onResume() { heard.add("resume"); }
            public void onClickHandled(CampaignEx campaign, String url) {
                heard.add("click " + url + " " + campaign.getNoticeUrl());
            }
        });
    }

    /**
     * Each row is "key event template layout unit_id campaign_id" joined by single spaces, so an
     * empty value leaves two spaces.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT key, event, template, layout, unit_id, campaign_id FROM event_report", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " "
                        + c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
            }
        }
        return rows;
    }

    @Test
    public void buildAdJsonSendsPayloadAndTellsListener() throws Exception {
        // callback_type 1 should come back unchanged under unitSetting.
        bridge.setUnitSetting(new UnitSetting(new JSONObject("{\"callback_type\":1}")));
        JSONObject ad = new JSONObject(bridge.buildAdJson());
        assertEquals("u1", ad.getString("unit_id"));
        assertEquals(1, ad.getJSONObject("sdkSetting").getInt("playVideoMute"));
        JSONObject device = ad.getJSONObject("device");
        // Network type 0 is ConnectivityManager.TYPE_MOBILE, the active network this test expects,
        // sent as a string.
        assertEquals("0", device.getString("network_type"));
        assertEquals("key1", device.getString("appkey"));
        // Scale is the display density, 2.0 at xhdpi.
        assertEquals("2.0", device.getString("scale"));
        assertEquals("c1", ad.getJSONArray("campaignList").getJSONObject(0).getString("id"));
        assertEquals(1, ad.getJSONObject("unitSetting").getInt("callback_type"));
        // No app settings were stored, so the payload leaves this key out.
        assertFalse(ad.has("appSetting"));
        // Building the payload calls onInit and nothing else.
        assertEquals(Arrays.asList("init"), heard);
    }

    @Test
    public void buildAdJsonFollowsAuthorityUnitSettingAndStoredSettings() throws Exception {
        // App settings for app1, plus a per-unit title stored under "Mintegral_ConfirmTitle" and
        // the unit id.
        activity.getSharedPreferences(PreferenceUtils.FILE_NAME, 0).edit()
                .putString("Mintegral_AppSettingapp1", "{\"confirm_title\":\"Stop?\",\"confirm_c_rv\":\"Go on\"}")
                .putString("Mintegral_ConfirmTitleu1", "Leave?").commit();
        // Denying general data is undone in the finally block, because the controller is a
        // singleton shared with later tests.
        AuthorityController.getInstance().setAllowed("authority_general_data", false);
        JSONObject ad;
        try {
            ad = new JSONObject(bridge.buildAdJson());
        } finally {
            AuthorityController.getInstance().setAllowed("authority_general_data", true);
        }
        // With general data denied, the nested device value is dropped but the platform field
        // stays.
        assertFalse(ad.getJSONObject("device").has("device"));
        assertEquals("android", ad.getJSONObject("device").getString("plantform"));
        // This test sets no unit setting, so unitSetting is an empty object.
        assertEquals(0, ad.getJSONObject("unitSetting").length());
        // The per-unit title wins over the app setting's confirm_title, while other app keys pass
        // through.
        assertEquals("Leave?", ad.getJSONObject("appSetting").getString("confirm_title"));
        assertEquals("Go on", ad.getJSONObject("appSetting").getString("confirm_c_rv"));
    }

    @Test
    public void clickDataGoesToUrlsInDipAndClickIsOpenedAndReported() {
        bridge.onPlayEvent(1, CLICK);
        // 300 and 600 px at density 2.0 give 150 and 300 dip.
        String url = "http://ad.test/click?x=150&y=300";
        // Click mode is on here, and the notice URL gets the same coordinates after its own
        // clk_mode query.
        assertEquals(Arrays.asList("clickMode true", "click " + url + " http://ad.test/n?clk_mode=2&x=150&y=300"), heard);
        assertEquals(url, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // One click row: key and event "click", template and layout "-1", an empty unit id and
        // campaign c1.
        assertEquals(Arrays.asList("click click -1 -1  c1"), rows());
    }

    @Test
    public void pageJsonWithNoticeOverridesCampaign() {
        // The page data has a notice_url and no click data, so the test expects click mode off,
        // the click URL without coordinates, and the page's notice URL instead of the campaign's.
        bridge.onPlayEvent(1, "{\"notice_url\":\"http://ad.test/n2\"}");
        assertEquals(Arrays.asList("clickMode false", "click http://ad.test/click http://ad.test/n2"), heard);
    }

    @Test
    public void callbackTypeMinusOneWrapsListenerBeforeClick() throws Exception {
        // With no unit setting the listener stays as registered; both runs should give the same
        // two callbacks.
        bridge.onPlayEvent(3, CLICK);
        assertFalse(bridge.jsListener instanceof VideoJsBaseBridge.ListenerWrapper);
        assertEquals(2, heard.size());
        heard.clear();
        // With callback_type -1 the bridge wraps the listener in a ListenerWrapper, which forwards
        // each call, so the count of heard callbacks stays the same.
        bridge.setUnitSetting(new UnitSetting(new JSONObject("{\"callback_type\":-1}")));
        bridge.onPlayEvent(3, CLICK);
        assertTrue(bridge.jsListener instanceof VideoJsBaseBridge.ListenerWrapper);
        assertEquals(2, heard.size());
    }

    @Test
    public void forwardEventAndResumeReachListener() {
        // Both calls go straight to the listener.
        bridge.forwardEvent(5, "{}");
        bridge.onResume();
        assertEquals(Arrays.asList("event 5 {}", "resume"), heard);
    }

    @Test
    public void reportEventWritesRowOnlyForStateTwo() {
        // State 1 writes nothing; state 2 writes a row keyed "2000039", whose event comes from the
        // data's event field and whose unit id is the bridge's u1.
        bridge.reportEvent(1, "{\"event\":\"skip\"}");
        bridge.reportEvent(2, "{\"event\":\"play\"}");
        assertEquals(Arrays.asList("2000039 play -1 -1 u1 c1"), rows());
    }

    @Test
    public void onCloseFinishesActivity() {
        // onClose finishes the activity the bridge was built with.
        bridge.onClose();
        assertTrue(activity.isFinishing());
    }
}

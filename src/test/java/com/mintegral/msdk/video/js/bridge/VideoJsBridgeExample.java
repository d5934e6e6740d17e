/*
 * Runnable example that plays the ad player's part. It sets up the SDK and a stored app setting,
 * builds a bridge for one parsed campaign and registers a listener that prints each callback. It
 * then drives a payload build, a click, an event report and a close, printing each result.
 */
package com.mintegral.msdk.video.js.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.PreferenceUtils;
import com.mintegral.msdk.setting.UnitSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Does the ad player's part: run it with mvn -q test -Dtest=VideoJsBridgeExample */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VideoJsBridgeExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must run before the bridge is used, because settings are read through SdkController's
        // context and its app key goes into the payload.
        SdkController.getInstance().init(activity, "app1", "key1");
        // Stores the app settings JSON under "Mintegral_AppSetting" plus the app id, the key
        // SettingManager reads; commit writes it before the next line runs.
        activity.getSharedPreferences(PreferenceUtils.FILE_NAME, 0).edit()
                .putString("Mintegral_AppSettingapp1", "{\"confirm_title\":\"Stop the video?\"}").commit();
        // The notice URL already has a query, so the click coordinates are added after clk_mode=2.
        VideoJsBridge bridge = new VideoJsBridge(activity, CampaignEx.parseShortCutsCampaign(new JSONObject(
                "{\"id\":\"c1\",\"click_url\":\"http://ad.test/click\",\"notice_url\":\"http://ad.test/notice?clk_mode=2\",\"unitId\":\"u1\"}")));
        bridge.setUnitId("u1");
        // This reaches the payload's sdkSetting as playVideoMute.
        bridge.setPlayVideoMute(1);
        bridge.setUnitSetting(new UnitSetting(new JSONObject("{\"callback_type\":0}")));
        // Each callback prints, so the output shows which listener calls the bridge made and in
        // what order.
        bridge.registerListener(new JsListener() {
            public void onInit() { System.out.println("page: init"); }
            public void setClickMode(boolean clickMode) { System.out.println("page: click mode " + clickMode); }
            public void onEvent(int state, String data) { System.out.println("page: event " + state + " " + data); }
            public void onResume() { System.out.println("page: resume"); }
            public void onClickHandled(CampaignEx campaign, String url) {
                System.out.println("page: clicked " + url + ", notice " + campaign.getNoticeUrl());
            }
        });
        // Building the payload also calls the listener's onInit.
        System.out.println("payload: " + bridge.buildAdJson());
        // A click at 300,600 px; at the xhdpi density of 2.0 both URLs get x=150 and y=300.
        bridge.onPlayEvent(1, "{\"click_data\":{\"x\":300,\"y\":600}}");
        // Robolectric keeps the intent that startActivity sent, and its data is the click URL with
        // the coordinates.
        System.out.println("opened: " + shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // Only state 2 writes a row, here with event "play".
        bridge.reportEvent(2, "{\"event\":\"play\"}");
        // The dump shows the click row followed by the play row.
        System.out.println("rows: " + DatabaseUtils.dumpCursorToString(DatabaseHelper.getInstance(activity)
                .getReadableDatabase().query(DatabaseHelper.TABLE_REPORT, null, null, null, null, null, null)));
        // Closing the bridge finishes the activity it was built with.
        bridge.onClose();
        System.out.println("activity finishing: " + activity.isFinishing());
    }
}

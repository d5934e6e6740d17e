/*
 * Starts an AppLog analytics session from a Unity game. start stores the Unity object name and a
 * JSON config string, then attaches a headless fragment to the current Unity activity. The
 * fragment's onCreate parses that config and calls AppLog.init. LogEvent sends an event to AppLog
 * and echoes its JSON to the object's DebugString method. start must run first, because onCreate
 * reads the static initInfo it sets.
 */
package com.brimemex.apploginit;

import android.app.Fragment;
import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class InitToutiaoAppLog extends Fragment {

    public static final String Tag = "InitToutiaoAppLog";
    public static InitToutiaoAppLog instance;
    private static String initInfo;
    private String gameObjectName;

    /**
     * Each call replaces the previous instance. The fragment commit is scheduled rather than run
     * at once, so parsing and AppLog initialisation happen later on the UI thread.
     */
    public static void start(String gameObjectName, String initInfo){
        instance = new InitToutiaoAppLog();
        instance.gameObjectName = gameObjectName;
        InitToutiaoAppLog.initInfo = initInfo;
        UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(instance, Tag).commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment means onCreate, and so AppLog.init, does not run again when the
        // activity is recreated for a configuration change.
        setRetainInstance(true);

        String AppID ="";
        String Channel = "";
        boolean IsDebug = false;
        boolean IsOpenHeartBeat = false;
        boolean IsJSONError = true;
        try {
            JSONObject json = new JSONObject(initInfo);
             AppID = json.getString("AppID");
             Channel = json.getString("Channel");
            // Read only so that a missing key counts as a JSON error
            json.getInt("UriConfig");
            IsDebug = json.getBoolean("IsDebug");
            json.getInt("PlayerLevel");
            IsOpenHeartBeat = json.getBoolean("IsOpenHeartBeat");
            IsJSONError = false ;
        } catch (JSONException e) {
        }

        if(!IsJSONError){
            InitConfig _config = new InitConfig(AppID, Channel);
            _config.setUriConfig(0);

            _config.setEnablePlay(IsOpenHeartBeat);

            AppLog.setEnableLog(IsDebug);
            AppLog.init(UnityPlayer.currentActivity, _config);
        }
    }



    public void LogEvent( String eventName,  String param) {
        // If param cannot be parsed, this empty object remains, so the event is still sent with no
        // properties.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(param);
        } catch (JSONException e1) {
        }

        AppLog.onEventV3(eventName, json);
        UnityPlayer.UnitySendMessage(gameObjectName, "DebugString", "LogLog"+json.toString());

    }
}

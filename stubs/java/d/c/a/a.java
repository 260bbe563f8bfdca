/*
 * Stand-in for the AppLog analytics SDK (no registry serves it): events are logged; the device id is
 * made once at init and kept in the app's preferences, as the SDK keeps the id it registers.
 */
package d.c.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class a {
    public static String deviceId = "";

    public static void init(Context context, Object config) {
        SharedPreferences prefs = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("device_id", deviceId).apply();
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void onEventV3(String event, Bundle params) {
        Log.i("AppLog", event + " " + params);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }

    public static void setUserUniqueId(String uid) {
        Log.i("AppLog", "user " + uid);
    }

    public static void addHeader(HashMap<String, Object> header) {
        Log.i("AppLog", "header " + header);
    }
}

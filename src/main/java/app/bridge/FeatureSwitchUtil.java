/*
 * Reads, merges and saves the runtime settings JSON held in preferences.
 */
package app.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.bridge.services.storage.prefs.DebugFlags;
import app.log.AppContext;

/**
 * The runtime's settings, kept as one JSON object in the preferences "tma_settings".
 */
public class FeatureSwitchUtil {

    public static JSONObject readSettings(Context context) {
        try {
            // A missing entry parses as "{}" and corrupt JSON also yields an empty object, so
            // callers never get null.
            return new JSONObject(DebugFlags.getPreferences(context, "tma_settings").getString("settings", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Copies every key of from into into; a key both hold takes from's value. */
    public static void mergeSettings(JSONObject from, JSONObject into) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The merge is shallow: a nested object from from replaces the one in into whole.
            // Example: {a:{x:1}} merged into {a:{y:2}} gives {a:{x:1}}.
            into.put(key, from.get(key));
        }
    }

    public static void saveSettings(JSONObject settings) {
        // The whole settings string is replaced, and apply saves it without blocking the caller.
        DebugFlags.getPreferences(AppContext.getContext(), "tma_settings").edit()
                .putString("settings", settings.toString()).apply();
    }
}

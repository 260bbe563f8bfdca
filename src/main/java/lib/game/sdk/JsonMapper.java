/*
 * Copies every top-level key of a JSON object into ContentValues as text, so numbers and booleans
 * are stored as strings and nested objects as their JSON text.
 */
package lib.game.sdk;

import android.content.ContentValues;

import org.json.JSONObject;

import java.util.Iterator;

public class JsonMapper {

    // JSON 对象的第一层键值转为 ContentValues（值按文本）
    public static ContentValues toValues(JSONObject json) {
        ContentValues values = new ContentValues();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
        return values;
    }
}

/*
 * Builds the JSON form of a point and uses its text as the string form. JSONObject.put with a null
 * value removes the key, so the name and extra keys are absent and the result is {"timestamp":0}.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class MpPoint {
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", null);
            object.put("timestamp", 0L);
            object.put("extra", null);
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("MpPoint", "", e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}

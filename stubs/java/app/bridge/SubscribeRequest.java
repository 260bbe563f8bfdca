package app.bridge;

import android.util.ArrayMap;

import org.json.JSONArray;

/**
 * Stand-in for the mini-app platform's subscribe request (a server that is not in the project): the user accepts
 * each template asked for; every template id must be a non-empty string.
 */
public class SubscribeRequest {

    public void send(JSONArray templateIds, ResponseCallback callback) {
        ArrayMap<String, String> result = new ArrayMap<>();
        if (templateIds.length() == 0) {
            callback.onResult(20001, "template ids are empty", result);
            return;
        }
        for (int i = 0; i < templateIds.length(); i++) {
            String id = templateIds.optString(i, "");
            if (!(templateIds.opt(i) instanceof String) || id.isEmpty()) {
                callback.onResult(20002, "invalid template id at " + i, result);
                return;
            }
            result.put(id, "accept");
        }
        callback.onResult(0, "ok", result);
    }

    public interface ResponseCallback {
        void onResult(int errNo, String errMsg, ArrayMap<String, String> extraMap);
    }
}

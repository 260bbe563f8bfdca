package app.bridge.services.api.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mini-app engine's answer data (the engine is a host program that is not in the project): keys
 * and values in put order; a null value keeps its key (as JSON null).
 */
public class ResultPayload {
    private final JSONObject json = new JSONObject();

    public ResultPayload put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject toPayload() {
        return json;
    }
}

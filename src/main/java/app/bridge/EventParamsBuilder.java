/*
 * Fluent builder over one JSONObject; each setter replaces any earlier value for its key.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of an event sent to the mini-app about an earlier call: the call's callback id, a state and a status.
 */
public final class EventParamsBuilder {
    private final JSONObject json = new JSONObject();

    public static EventParamsBuilder builder() {
        return new EventParamsBuilder();
    }

    private EventParamsBuilder set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so the setters can chain without throws
            // clauses.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * put(int) sets callbackId while put(String) sets status, so the argument's type decides which
     * key is written.
     */
    public EventParamsBuilder put(int callbackId) {
        return set("callbackId", callbackId);
    }

    public EventParamsBuilder putState(String state) {
        return set("state", state);
    }

    public EventParamsBuilder put(String status) {
        return set("status", status);
    }

    public JSONObject build() {
        // Returns the live object, so later setter calls still change it.
        return json;
    }
}

/*
 * Wraps a limit's JSON so it can be stored and printed. Both constructors leave json non-null, and
 * toString prints it back, e.g. an unparsable string prints as {}.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A template's (or the app's) sending limit, kept as the JSON it came in; text that is no JSON
 * object counts as no limit ({}).
 */
public class TotalLimit {
    public final JSONObject json;

    public TotalLimit(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public TotalLimit(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

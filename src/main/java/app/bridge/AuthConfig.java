/*
 * A null JSON becomes an empty object, so json is never null, and toJson returns that same
 * instance.
 */
package app.bridge;

import org.json.JSONObject;

/**
 * A subscription authorisation config, kept as the JSON it came in.
 */
public class AuthConfig {
    public final JSONObject json;

    public AuthConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject toJson() {
        return json;
    }
}

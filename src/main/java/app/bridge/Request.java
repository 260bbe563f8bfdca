/*
 * Reads every field of the event from the call's params JSON once, at construction, and keeps them
 * fixed afterwards.
 */
package app.bridge;

import org.json.JSONObject;

/**
 * An event report of the mini-app, read from the call; an absent field is null.
 */
public final class Request {
    public final String id, name, type, category, label, value, source, target, page, extra;
    public final Integer count, duration;
    public final JSONObject params;

    public Request(ApiInvokeInfo invokeInfo) {
        JSONObject json = invokeInfo.getParams();
        id = json.optString("id", null);
        name = json.optString("name", null);
        type = json.optString("type", null);
        category = json.optString("category", null);
        label = json.optString("label", null);
        value = json.optString("value", null);
        source = json.optString("source", null);
        target = json.optString("target", null);
        page = json.optString("page", null);
        extra = json.optString("extra", null);
        // has() separates an absent count (null) from a present one; a present value that is not
        // numeric reads as 0 through optInt, not as null.
        count = json.has("count") ? json.optInt("count") : null;
        duration = json.has("duration") ? json.optInt("duration") : null;
        // null when params is absent or is not a JSON object.
        params = json.optJSONObject("params");
    }
}

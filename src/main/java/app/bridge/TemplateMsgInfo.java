/*
 * Holds one template message's settings, parsed from a JSON object, and turns them back into JSON
 * through toString. It also reports whether the message is enabled and whether its data is stale.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMsgInfo {
    public String content;
    public long lastUpdateTime;
    public TotalLimit limit;
    public String msgId;
    public String title;
    public int status;
    public int timesType;
    public int type;

    public TemplateMsgInfo(String msgId, JSONObject templateMsg) {
        // With a null JSON object no field is set, so strings and limit stay null and numbers stay
        // 0.
        if (templateMsg != null) {
            this.msgId = msgId;
            this.title = templateMsg.optString("title");
            this.content = templateMsg.optString("content");
            this.status = templateMsg.optInt("status");
            this.type = templateMsg.optInt("type");
            this.timesType = templateMsg.optInt("times_type");
            // A missing timestamp defaults to now, so newly parsed data without one is not
            // expired.
            this.lastUpdateTime = templateMsg.optLong("lastUpdateTime", System.currentTimeMillis());
            // The limit is built from its string form; an absent key gives an empty string, not
            // null.
            this.limit = new TotalLimit(templateMsg.optString("limit"));
        }
    }

    public String getMsgId() {
            return this.msgId;
        }

    public int getTimesType() {
            return this.timesType;
        }

    public String getTitle() {
            return this.title;
        }

    public int getType() {
            return this.type;
        }

    public boolean isEnabled() {
            // Only status 1 counts as enabled; 0 and any other value mean disabled.
            if (this.status == 1) {
                return true;
            }
            return false;
        }

    // stale once the last update is more than two hours away
    public boolean isExpired() {
            // The absolute difference means a timestamp far in the future also counts as stale;
            // for example, three hours ahead gives 10800000, which exceeds 7200000.
            return Math.abs(System.currentTimeMillis() - this.lastUpdateTime) > 7200000;
        }

    @Override
    public String toString() {
            // The JSON uses the same keys the constructor reads but leaves out msgId, so parsing
            // it back needs the id supplied separately.
            JSONObject data = new JSONObject();
            try {
                data.put("title", this.title);
                data.put("content", this.content);
                data.put("status", this.status);
                data.put("type", this.type);
                data.put("times_type", this.timesType);
                data.put("lastUpdateTime", this.lastUpdateTime);
                if (this.limit != null) {
                    data.put("limit", this.limit.toString());
                }
            } catch (JSONException e) {
                // A JSON error is only logged, and whatever keys were added before it are still
                // returned.
                AppBrandLogger.eWithThrowable("TemplateMsgInfo", "", e);
            }
            return data.toString();
        }
}

/*
 * Records a render-time measurement from a JSON report, where speed_value_type selects whether
 * total_duration is stored as the first-render or the re-render time.
 */
package app.bridge;

import android.text.TextUtils;

import app.sdk.core.metrics.RenderTimeStats;

import org.json.JSONObject;

public class RenderTimeReporter implements Startable {
    public final JSONObject object;

    public RenderTimeReporter(RenderMonitor renderMonitor, JSONObject object) {
        this.object = object;
    }

    @Override
    public void start() {
        // Any other type, or a missing field (optString gives ""), records nothing; a missing
        // total_duration would be stored as 0.
        String type = this.object.optString("speed_value_type");
        if (TextUtils.equals(type, "firstRenderTime")) {
            RenderTimeStats.setFirstRenderTime(this.object.optLong("total_duration"));
        } else if (TextUtils.equals(type, "reRenderTime")) {
            RenderTimeStats.setReRenderTime(this.object.optLong("total_duration"));
        }
    }
}

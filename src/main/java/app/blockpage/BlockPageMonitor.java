/*
 * Sends a block-page monitor event whose category holds the message as "errorMsg"; the three
 * wrappers differ only in the state code they pass.
 */
package app.blockpage;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockPageMonitor {

    public static void report(int state, String msg) {
        JSONObject category = new JSONObject();
        try {
            category.put("errorMsg", msg);
            // A JSONException from building the category is logged and the event is dropped, so
            // callers never see an exception.
            MonitorReporter.report("mp_block_page", state, category);
        } catch (JSONException e) {
            AppBrandLogger.e("BlockPageMonitor", e);
        }
    }

    public static void reportWarning(String msg) {
        report(1003, msg);
    }

    public static void reportError(String msg) {
        report(1000, msg);
    }

    public static void reportFatal(String msg) {
        report(1004, msg);
    }
}

/*
 * Declares event reporting: two report overloads that take similar event data in different
 * argument orders (the first also takes an Android Context), a builder for event params and an
 * enabled check.
 */
package app.bridge;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EventReporter {
    void report(Context context, String name, boolean flag, String category, String label, String value, JSONArray items, String extra, JSONObject params, long time, EventCallback callback);

    void report(String name, String category, long time, String label, String value, String extra, JSONArray items, String tag, JSONObject params, boolean flag, EventCallback callback);


    JSONObject buildEventParams(String name, String category, String label, boolean flag);

    boolean isEnabled();
}

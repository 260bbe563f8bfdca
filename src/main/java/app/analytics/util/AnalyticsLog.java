/*
 * Logs under the tag "Analytics": messages only while logEnabled is set, exceptions always as
 * warnings.
 */
package app.analytics.util;

import android.util.Log;

public class AnalyticsLog {
    public static boolean logEnabled;

    public static void log(String msg) {
        if (logEnabled) {
            Log.d("Analytics", msg);
        }
    }

    public static void logException(Exception e) {
        Log.w("Analytics", e);
    }
}

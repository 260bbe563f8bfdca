/*
 * Static, unsynchronised slot for a Context, set through setContext.
 */
package app.analytics.util;

import android.content.Context;

public class AppContextHolder {
    public static Context context;

    public static void setContext(Context value) {
        context = value;
    }
}

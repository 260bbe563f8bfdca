/*
 * Writes debug-level lines under the tag mcsdk; String.valueOf logs a null message as the text
 * null.
 */
package internal.sdk.core.util;

import android.util.Log;

/**
 * 任务墙SDK日志
 */
public final class LogUtil {
    public static final String TAG = "mcsdk";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

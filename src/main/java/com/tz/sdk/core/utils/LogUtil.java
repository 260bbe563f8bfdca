/*
 * Wraps android.util.Log with a global on/off switch and a verbose level. A message is written
 * only while logging is enabled and, when it is marked verbose, only while verbose is on.
 */
package com.tz.sdk.core.utils;

import android.util.Log;

/**
 * 日志；verbose 日志只在 setVerbose(true) 后输出
 */
public final class LogUtil {

    private static boolean enabled = true;
    private static boolean verbose = false;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setVerbose(boolean value) {
        verbose = value;
    }

    public static void debug(String tag, String message, boolean isVerbose) {
        if (enabled && (!isVerbose || verbose)) {
            // A null message is written as the text null.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, boolean isVerbose) {
        if (enabled && (!isVerbose || verbose)) {
            Log.e(tag, String.valueOf(message));
        }
    }
}

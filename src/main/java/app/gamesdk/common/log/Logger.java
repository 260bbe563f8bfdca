/*
 * Static wrappers over android.util.Log. The long names (info, warn, error, errorWithException)
 * call the short ones, so both spellings reach logcat at the same level.
 */
package app.gamesdk.common.log;

import android.util.Log;

/**
 * Sdk 日志，写到 logcat。
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /**
     * This is the only error-level overload that logs without a throwable.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void errorWithException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}

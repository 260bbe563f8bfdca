package com.tt.miniapphost;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the mini-app engine's logger (the engine is a host program that is not in the project): writes to
 * android.util.Log, the message parts joined with spaces.
 */
public final class AppBrandLogger {
    private AppBrandLogger() {
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void eWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void stacktrace(int level, String tag, StackTraceElement[] trace) {
        Log.println(level, tag, Arrays.toString(trace));
    }
}

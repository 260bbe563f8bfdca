package app.runtime.base.monitor;

import android.util.Log;

/**
 * Stand-in for the mini-app engine's error monitor (the engine is a host program that is not in the project):
 * writes the report to the log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message) {
        Log.e("ErrorReporter", tag + ": " + message);
    }
}

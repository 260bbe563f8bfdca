package com.tt.miniapp.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the mini-app engine's launch timer (the engine is a host program that is not in the project): logs
 * a step with the milliseconds since the engine started.
 */
public final class TimeLogger {
    private static final TimeLogger instance = new TimeLogger();
    private final long start = SystemClock.elapsedRealtime();

    public static TimeLogger getInstance() {
        return instance;
    }

    public void logTimeDuration(String step) {
        Log.i("TimeLogger", step + " " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}

/*
 * Stand-in for the mini-app engine's stopwatch (the engine is not in the project).
 */
package com.tt.miniapphost.util;

import android.os.SystemClock;

public class TimeMeter {
    public final long startMillis = SystemClock.elapsedRealtime();

    public static TimeMeter newAndStart() {
        return new TimeMeter();
    }
}

/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): reports an ad call's result code (0 ok, negative a local failure).
 */
package app.miniapp.runtime.report;

import android.util.Log;

public class AdResultReporter {
    public static void report(int code, boolean local) {
        Log.i("AdResultReporter", "ad result " + code + (local ? " (local)" : ""));
    }
}

/*
 * Holds the fixed context of one update's log lines; every step calls log with its own line.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

/**
 * Log of one bundle update: every step's line goes out under the update's event, scene and the
 * version it started from.
 */
public class UpdateTrace {
    public final String event;
    public final String scene;
    public final String fromVersion;

    public UpdateTrace(String event, String scene, String fromVersion) {
        this.event = event;
        this.scene = scene;
        this.fromVersion = fromVersion;
    }

    public static UpdateTrace create(String event, String scene, String fromVersion) {
        return new UpdateTrace(event, scene, fromVersion);
    }

    public void log(String line) {
        // For example, event update, scene launch and version 1 give the line "update launch from
        // 1: unzipped 3 entries" under the tag UpdateTrace.
        AppBrandLogger.i("UpdateTrace", event + " " + scene + " from " + fromVersion + ": " + line);
    }
}

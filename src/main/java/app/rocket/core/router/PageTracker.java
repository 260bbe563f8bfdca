/*
 * Logs a tracking line that joins the activity's simple class name and the track id.
 */
package app.rocket.core.router;

import android.app.Activity;

import app.rocket.ui.Logger;

/**
 * 页面埋点：记录一条带Activity名称的日志
 */
public class PageTracker {

    public static void track(Activity activity, String trackId) {
        Logger.debug("track::" + activity.getClass().getSimpleName() + "-->" + trackId);
    }
}

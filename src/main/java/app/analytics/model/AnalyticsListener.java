/*
 * The application reference is final, so it cannot be swapped after construction.
 */
package app.analytics.model;

import android.app.Application;

/**
 * 宿主给 Analytics.init 的监听对象，持有应用。
 */
public class AnalyticsListener {
    public final Application application;

    public AnalyticsListener(Application application) {
        this.application = application;
    }
}

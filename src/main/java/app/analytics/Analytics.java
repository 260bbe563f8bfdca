/*
 * Static entry point for an analytics pipeline that keeps global flags and settings in public
 * static fields and forwards work to the CommonConfig and CoreManager singletons. init must run
 * first. It stores the app key, shared values and channel in CommonConfig, hands the Application's
 * base context to CoreManager and AppContextHolder, and hooks the connectivity and locale
 * broadcasts and the activity lifecycle. postData then wraps each record in an Event and queues it
 * with CoreManager.addEvent, unless the manager's state is CLOSED.
 */
package app.analytics;

import android.app.Application;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Handler;

import app.analytics.model.AnalyticsLevel;
import app.analytics.model.AnalyticsListener;
import app.analytics.model.Event;
import app.analytics.model.ManagerState;
import app.analytics.util.AnalyticsLog;
import app.analytics.util.AppContextHolder;
import app.analytics.util.StringEncoder;
import app.analytics.queue.CommonConfig;
import app.analytics.queue.CoreManager;
import app.analytics.queue.LifecycleCallbacks;

import java.io.InputStream;

public class Analytics {

    /**
     * The collector's address. Separate from the appKey passed to init, which goes to
     * CommonConfig; getReportUrl returns only what setReportUrl stored.
     */
    public static String reportUrl;

    public static String version = "3.0.4";

    public static boolean debug;

    public static AnalyticsLevel logLevel = AnalyticsLevel.All;

    public static int uploadLimit = 7;

    public static int retentionDays = 30;

    public static boolean enabled = true;

    public static boolean initialized;

    public static AnalyticsListener listener;

    public static AnalyticsListener getListener() {
        return listener;
    }

    /**
     * A null listener turns enabled off but still completes the rest of setup. It also leaves any
     * listener kept from an earlier call in the static field.
     */
    public static void init(Application context, String appKey, ContentValues commonValues, int channel, AnalyticsListener listener) {
        if (listener == null) {
            enabled = false;
        } else {
            Analytics.listener = listener;
        }
        CommonConfig config = CommonConfig.getInstance();
        config.appKey = appKey;
        config.commonValues = commonValues;
        config.channel = channel;
        config.configured = true;

        CoreManager manager = CoreManager.getInstance();
        manager.context = context.getBaseContext();
        AppContextHolder.setContext(context.getBaseContext());
        // Because of the handler == null check, the receivers register only on the first init that
        // sees autoPost set and a non-null context; later calls skip this block.
        if (manager.context != null && manager.handler == null && manager.autoPost) {
            manager.handler = new Handler(manager.context.getMainLooper());
            try {
                AnalyticsLog.log("initAutoPoster");
                IntentFilter netFilter = new IntentFilter();
                netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // One receiver is registered twice, once per filter, so it gets both connectivity
                // and locale broadcasts; a failure here is only logged and setup still goes on.
                manager.context.registerReceiver(manager.receiver, netFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                manager.context.registerReceiver(manager.receiver, localeFilter);
            } catch (Exception e) {
                AnalyticsLog.logException(e);
            }
        }
        // This runs on every init call, so each call adds another LifecycleCallbacks instance to
        // the Application.
        context.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        initialized = true;
    }

    public static void addCommonValues(ContentValues commonValues) {
        if (commonValues == null) {
            return;
        } else {
            // ContentValues.putAll merges into the shared values and replaces any key already
            // present; a null argument is ignored.
            CommonConfig.getInstance().commonValues.putAll(commonValues);
        }
    }

    public static void setDatInputStream(InputStream datInputStream) {
        AnalyticsLog.log("setDatFileInputStream被调用");
        CoreManager.getInstance().datInputStream = datInputStream;
    }

    public static void setReportUrl(String reportUrl) {
        Analytics.reportUrl = reportUrl;
    }

    public static void postData(String tableName, ContentValues values, boolean post) {
        CoreManager manager = CoreManager.getInstance();
        // When CoreManager is CLOSED, the record is dropped with only a log line and nothing is
        // queued.
        if (manager.state == ManagerState.CLOSED) {
            AnalyticsLog.log("上报被关闭");
            return;
        }
        AnalyticsLog.log("上报数据：tableName:".concat(String.valueOf(tableName)));
        Event event = new Event();
        // post=true gives event type 4, otherwise 1; CoreManager receives the type together with
        // the table name and values.
        if (post) {
            event.type = 4;
        } else {
            event.type = 1;
        }
        event.values = values;
        event.tableName = tableName;
        manager.addEvent(event);
    }

    @Deprecated
    public static void postEncoded(String tableName, String encoded, boolean post) {
        // StringEncoder turns the encoded string into ContentValues, which then follow the same
        // path as postData.
        ContentValues values = StringEncoder.toContentValues(encoded);
        postData(tableName, values, post);
    }

    /**
     * 设置是否打印log
     *
     * @param enable true 打印，false 不打印
     */
    public static void setLogEnabled(boolean enable) {
        AnalyticsLog.logEnabled = enable;

    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Analytics.enabled = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Analytics.debug = debug;
    }

    public static AnalyticsLevel getLogLevel() {
        return logLevel;
    }

    public static String getVersion() {
        return version;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * State lives in CoreManager and is read live on each call rather than cached here.
     */
    public static ManagerState getState() {
        return CoreManager.getInstance().state;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static int getUploadLimit() {
        return uploadLimit;
    }

    public static int getRetentionDays() {
        return retentionDays;
    }
}

package com.tt.miniapphost;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mini-app engine's context of the running mini-app (the engine is a host program that is not in
 * the project): the application, the mini-app's info, its current page and activity, and the engine's services by
 * class. The engine (here the example that plays it) sets it up when it starts a mini-app.
 */
public class AppbrandContext {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static AppbrandContext inst;

    private final Application application;
    private final AppInfo appInfo;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Activity currentActivity;
    private final EventBus eventBus = new EventBus();
    public String currentPage;

    public AppbrandContext(Application application, AppInfo appInfo) {
        this.application = application;
        this.appInfo = appInfo;
    }

    /** Makes this the running mini-app's context. */
    public static void init(AppbrandContext context) {
        inst = context;
    }

    public static AppbrandContext getInst() {
        return inst;
    }

    public Application getApplicationContext() {
        return application;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getAppId() {
        return appInfo.appId;
    }

    public boolean isGame() {
        return appInfo.isGame;
    }

    /** The events sent to the mini app's JS side. */
    public EventBus getEventBus() {
        return eventBus;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** The mini-app's meta data (its app.json and launch info). */
    public static class AppInfo {
        public final String appId;
        public final String appName;
        public final String versionType;
        public final boolean isGame;
        public final List<String> pages;

        public AppInfo(String appId, String appName, String versionType, boolean isGame, List<String> pages) {
            this.appId = appId;
            this.appName = appName;
            this.versionType = versionType;
            this.isGame = isGame;
            this.pages = pages;
        }

        /** Launch info: the scene, where it was launched from, its location. */
        public String scene;
        public String launchFrom;
        public String location;

        public boolean isGame() {
            return isGame;
        }

        public String getVersionType() {
            return versionType;
        }
    }
}

/*
 * Routes analytics events to an IApplog. By default that is an AppLogBridge, which init replaces
 * with a host-supplied logger when the EPConfig carries one. The static report methods go through
 * the single instance, show an event toast when LaunchConfig's enabled flag is on, and then
 * forward the event. Construction registers the instance as a user-info observer, and update
 * passes each new user id to the current applog, or null when the info is null.
 */
package app.empower.bridge;

import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;
import com.bytedance.pangolin.empower.applog.IApplog;

import d.c.a.a;

import org.json.JSONObject;

public class AppLogManager implements UserInfoCallback {

    public static final AppLogManager instance = new AppLogManager();
    public AppLogTracker tracker = new AppLogTracker();
    public IApplog applog = new AppLogBridge();


    public AppLogManager() {
        UserInfoCallbackImpl.getInstance().addUserInfoObserver(this);
    }

    /**
     * A host IApplog takes priority. Only without one is class a initialized, using the init
     * config and the application already placed in LaunchConfig. If both are null, nothing happens
     * and the default bridge stays.
     */
    public static void init(EPConfig config) {
        if (config.getApplog() != null) {
            instance.applog = config.getApplog();
        } else if (config.getApplogInitConfig() != null) {
            a.init(LaunchConfig.INSTANCE.application, config.getApplogInitConfig());
        }
    }

    /**
     * 记录埋点事件
     *
     * @param event  埋点标识
     * @param params 埋点参数
     */
    public static void reportEvent(String event, Bundle params) {
        if (LaunchConfig.INSTANCE.enabled){
            Toast.makeText(LaunchConfig.INSTANCE.application, "event:"+event, Toast.LENGTH_SHORT).show();
        }
        if (instance.applog != null) {
            instance.applog.onEventV3(event, params);
        }
    }

    /**
     * 记录埋点事件
     *
     * @param event  埋点标识
     * @param params 埋点参数
     */
    public static void reportEventJson(String event, JSONObject params) {
        if (LaunchConfig.INSTANCE.enabled){
            Toast.makeText(LaunchConfig.INSTANCE.application, "event:"+event, Toast.LENGTH_SHORT).show();
        }

        if (instance.applog != null) {
            instance.applog.onEventV3(event, params);
        }
    }

    /**
     * The class is looked up by name on every call. A missing class prints a stack trace and
     * yields false, which each bridge method treats as a reason to skip its call.
     */
    public static boolean isAppLogAvailable() {
        try {
            Class.forName("d.c.a.a");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void update(UserInfo userInfo) {
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.userId;
        }
        if (applog == null) {
            return;
        }
        applog.setUserUniqueId(userId);
    }
}

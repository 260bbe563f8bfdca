/*
 * Holds the SDK's process-wide settings in static fields. The SDK's init code stores host values
 * through the setters, and the rest of the SDK reads them back through the getters. Some getters
 * compute their answer instead of returning a field. The reward and VIP flags test whether a
 * listener or handler is present. The feature toggles read cloud config through ConfigUtil on
 * every call. getClientIid creates an id once and keeps it through PrefsUtils.
 */
package app.gamesdk.util;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.gamesdk.CmGameSdk;
import app.gamesdk.ImageLoader;
import app.gamesdk.MessageCallback;
import app.gamesdk.ProgressCallback;
import app.gamesdk.RestorePayloadCallback;
import app.gamesdk.membership.MembershipHandler;
import sdk.account.api.AccountManager;

/**
 * Sdk 运行时信息：CmGameSdk.init 写入，Sdk 各处读取。
 */
public class AppInfo {
    private static String appId;
    private static String baseUrl;
    private static Context appContext;
    private static Application application;
    private static boolean debug;
    private static String locale;
    private static String userToken;
    private static String deviceId;
    private static String channel;
    private static ImageLoader imageLoader;
    private static long uid;
    private static String region;
    private static int uploadLimit;
    private static String statsUrl;
    private static int logLevel;
    private static int retentionDays;
    private static String payUrl;
    private static ProgressCallback progressCallback;
    private static MessageCallback messageCallback;
    private static RestorePayloadCallback restorePayloadCallback;
    private static MembershipHandler membershipHandler;
    private static boolean gameExited;
    private static String sessionId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfo.appId = appId;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    // 接口地址都以 "/" 开头拼在后面，去掉结尾的 "/"
    public static void setBaseUrl(String baseUrl) {
        // Only one trailing slash is cut, so "api//" becomes "api/", and null is stored as null.
        // Paths such as GameRequester's "/xyx_sdk/cube/refresh" then join on with a single slash.
        AppInfo.baseUrl = baseUrl != null && baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Returns the Application given to setApplication, not the Context given to setAppContext.
     * PrefsUtils and ClickUtils call this, so setApplication must run before them or they get null
     * here.
     */
    public static Context getContext() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Returns the flag stored by setDebug.
     */
    public static boolean isTest() {
        return debug;
    }

    public static void setLocale(String value) {
        locale = value;
    }

    public static void setUserToken(String value) {
        userToken = value;
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static long getUid() {
        return uid;
    }

    public static void setUid(long value) {
        uid = value;
    }

    // 游戏账号 id（登录后由账号系统给出）
    public static long getAccountId() {
        // Read live from AccountManager on each call, and independent of the uid field that setUid
        // stores.
        return AccountManager.getInstance().getUid();
    }

    public static void setRegion(String value) {
        region = value;
    }

    public static void setUploadLimit(int value) {
        uploadLimit = value;
    }

    public static void setStatsUrl(String value) {
        statsUrl = value;
    }

    public static void setLogLevel(int value) {
        logLevel = value;
    }

    public static void setRetentionDays(int value) {
        retentionDays = value;
    }

    public static void setPayUrl(String value) {
        payUrl = value;
    }

    // 宿主交了悬浮奖励视图时游戏页显示奖励
    public static boolean isShowReward() {
        return CmGameSdk.getStatsListener() != null;
    }

    // 宿主接了会员处理时显示会员入口
    public static boolean isShowVip() {
        return membershipHandler != null;
    }

    // 给游戏页的设备信息
    public static JSONObject getDeviceData() {
        // Builds a new object on each call. device_id goes through DeviceUtils, which reads and
        // caches the id on first use. app_id and channel stay null until their setters run, and
        // JSONObject.put with a null value leaves the key out.
        JSONObject data = new JSONObject();
        try {
            data.put("device_id", DeviceUtils.getDeviceId());
            data.put("brand", ActivityUtil.getBrand());
            data.put("model", ActivityUtil.getModel());
            data.put("api_level", ActivityUtil.getApiLevel());
            data.put("app_id", appId);
            data.put("channel", channel);
            data.put("sdk_ver", getSdkVersion());
        } catch (JSONException e) {
            // 键都是固定的，不会发生
        }
        return data;
    }

    public static String getSdkVersion() {
        return "21";
    }

    // 本机安装 id，首次使用时生成
    public static String getClientIid() {
        // A missing key comes back as the empty default, so the first call makes a random UUID and
        // stores it. Later calls return the stored one for as long as the app data is kept.
        String iid = PrefsUtils.getString("key_client_iid", "");
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString();
            PrefsUtils.putString("key_client_iid", iid);
        }
        return iid;
    }

    public static ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public static void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public static void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public static RestorePayloadCallback getRestorePayloadCallback() {
        return restorePayloadCallback;
    }

    public static MembershipHandler getMembershipHandler() {
        return membershipHandler;
    }

    // 游戏页的开关（云控配置）：退出时推荐游戏
    public static boolean isExitRecommendEnabled() {
        // The third argument is the value used when the key is absent from cloud config. So
        // related games and play time reports are on by default and the other toggles are off. A
        // config change takes effect on the next read.
        return ConfigUtil.getValue("game_exit", "exit_recommend", false, Boolean.TYPE);
    }

    public static boolean isRelatedGamesEnabled() {
        return ConfigUtil.getValue("game_exit", "related_games", true, Boolean.TYPE);
    }

    public static boolean isShareEnabled() {
        return ConfigUtil.getValue("", "game_share_switch", false, Boolean.TYPE);
    }

    public static boolean isLoginEnabled() {
        return ConfigUtil.getValue("", "game_login_switch", false, Boolean.TYPE);
    }

    public static boolean isPlayTimeReportEnabled() {
        return ConfigUtil.getValue("", "game_time_report_switch", true, Boolean.TYPE);
    }

    public static void setGameExited(boolean exited) {
        gameExited = exited;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }
}

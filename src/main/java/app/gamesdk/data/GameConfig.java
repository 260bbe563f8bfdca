/*
 * A plain holder for the settings the host passes at startup. appId and baseUrl come from the
 * two-argument constructor or their setters. The other settings have only getters, so they keep
 * their defaults of empty strings and zero. addInterceptor collects objects of any type in order;
 * CacheInterceptor and LoggingInterceptor are empty classes.
 */
package app.gamesdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主传给 CmGameSdk.init 的配置。appId 与 baseUrl 必填。
 */
public class GameConfig {
    private String appId;
    private String baseUrl;
    /**
     * The empty defaults mean these getters return "" rather than null when nothing is set.
     */
    private String locale = "";
    private String userToken = "";
    private String deviceId = "";
    private String channel = "";
    /**
     * uid, uploadLimit, logLevel and retentionDays have no setter here, so they stay 0.
     */
    private long uid;
    private String region = "";
    private int uploadLimit;
    private String statsUrl = "";
    private int logLevel;
    private int retentionDays;
    private String payUrl = "";
    private String statsKey = "";
    /**
     * Kept in the order added; nulls and repeats are accepted.
     */
    private final List<Object> interceptors = new ArrayList<>();

    /**
     * With this constructor, appId and baseUrl stay null until their setters are called.
     */
    public GameConfig() {
    }

    public GameConfig(String appId, String baseUrl) {
        this.appId = appId;
        this.baseUrl = baseUrl;
    }

    /** 请求缓存 */
    public static class CacheInterceptor {
    }

    /** 请求日志 */
    public static class LoggingInterceptor {
    }

    public void addInterceptor(Object interceptor) {
        interceptors.add(interceptor);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getLocale() {
        return locale;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public long getUid() {
        return uid;
    }

    public String getRegion() {
        return region;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getRetentionDays() {
        return retentionDays;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getStatsKey() {
        return statsKey;
    }
}

/*
 * Holds the settings the ad engine starts with: app key, secret and channel, logging switches, the
 * uuid, network switching, test mode and whether reporting runs. A Builder fills in a config and
 * checks it at build time, taking any key, secret or channel not set from the app manifest's
 * meta-data; reporting itself defaults from the SDK_REPORTER_ENABLED meta-data entry. Once the
 * engine registers as listener, the log, verbose and network setters call notifyConfigChanged so
 * the engine can pass the change on.
 */
package com.tz.sdk.core.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.SPUtil;

// ====================================================================================================================
// AD 引擎配置管理

/**
 * 广告引擎配置
 */
public final class ADEngineConfig {

    /**
     * Set by ADEngine.start; while it is null, setter changes are stored but no one is told.
     */
    public ConfigChangeListener listener;
    public Context context;

    public boolean logEnabled;
    public boolean verbose;

    public String appKey;
    public String appSecret;
    public String appChannel;
    /**
     * The Builder overwrites this from meta-data in its constructor, so Builder-made configs do
     * not simply keep this default.
     */
    public boolean reporterEnabled = true;
    public String uuid;

    public boolean allowAutoNetworkSwitch = true;

    public boolean forTest;

    /**
     * 构造方法
     */
    public ADEngineConfig(Context context) {
        this.context = context;
    }

    /**
     * 获取缓存的 Distinct ID
     *
     * @return Distinct ID
     */
    public String getUuid() {

        // Loaded from SPUtil's cache on first use; a null result is not kept, so the next call
        // reads the cache again.
        if (null == uuid) {
            uuid = SPUtil.get(context).getString("uuid");
        }

        return uuid;
    }

    /**
     * 是否自动切换到备用网络进行请求
     *
     * @return true = 允许自动切换
     */
    public boolean isAllowAutoNetworkSwitch() {
        return allowAutoNetworkSwitch;
    }

    /**
     * 测试广告模式
     *
     * @return 测试模式
     */
    public boolean isForTest() {
        return forTest;
    }

    /**
     * 是否开启日志
     *
     * @return 是否开启日志
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 是否开启详细日志
     *
     * @return 是否开启详细日志
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * 设置自动切换到备用网络进行请求
     *
     * @param value true = 允许自动切换
     */
    public void allowAutoNetworkSwitch(boolean value) {

        this.allowAutoNetworkSwitch = value;
        notifyConfigChanged();
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 版本号
     */
    public String getSdkVersion() {
        return "3.0.0-20200716140208";
    }

    /**
     * 设置 uuid
     *
     * @param uuid Unique Code
     */
    public void setUuid(String uuid) {
        // Unlike the other setters this does not call notifyConfigChanged, so modules are not told
        // of a new uuid.
        this.uuid = uuid;

        // 缓存 UUID
        SPUtil.get(context).put("uuid", uuid);
    }

    @Override
    public String toString() {
        // The secret is shown as ****** whenever it is set, so logging this object does not print
        // it.
        return "ADEngineConfig{" +
                "mAppKey='" + appKey + '\'' +
                ", mAppSecret='" + (null == appSecret ? null : "******") + '\'' +
                ", mAppChannel='" + appChannel + '\'' +
                ", mUuid='" + uuid + '\'' +
                ", mLogEnabled=" + logEnabled +
                ", mAllowAutoNetworkSwitch=" + allowAutoNetworkSwitch +
                ", mForTest=" + forTest +
                '}';
    }

    /**
     * 设置开启更详细的日志
     *
     * @param verbose true = 开启
     */
    public void verbose(boolean verbose) {
        this.verbose = verbose;
        // LogUtil's switch is global, so this takes effect for all logging at once, before the
        // listener is told.
        LogUtil.setVerbose(verbose);
        notifyConfigChanged();
    }

    /**
     * 设置是否打印日志（仅影响 log 标签日志）
     *
     * @param enabled true = 打印日志
     */
    public void log(boolean enabled) {
        this.logEnabled = enabled;
        LogUtil.setEnabled(enabled);
        notifyConfigChanged();
    }

    public final void notifyConfigChanged() {
        if (null != listener) {
            listener.onConfigChanged();
        }
    }

    /**
     * 广告引擎配置构造器
     */
    public final static class Builder {

        public Context context;
        public ADEngineConfig config;

        public Builder(Context context) {
            this.context = context;
            this.config = new ADEngineConfig(context);
            // Reporting is decided here, before any setter runs, and no Builder method changes it
            // afterwards.
            this.config.reporterEnabled = isReporterEnabledInMetaData();
        }

        /**
         * 设置自动切换到备用网络进行请求
         *
         * @param value true = 允许自动切换
         * @return builder
         */
        public Builder allowAutoNetworkSwitch(boolean value) {

            config.allowAutoNetworkSwitch = value;
            return this;
        }

        /**
         * 设置 App Channel
         *
         * @param channel 渠道名称
         * @return builder
         */
        public Builder appChannel(String channel) {

            config.appChannel = channel;
            return this;
        }

        /**
         * 设置 App Key
         *
         * @param appKey App Key
         * @return builder
         */
        public Builder appKey(String appKey) {

            config.appKey = appKey;
            return this;
        }

        /**
         * 设置 App Secret
         *
         * @param appSecret App Secret
         * @return builder
         */
        public Builder appSecret(String appSecret) {

            config.appSecret = appSecret;
            return this;
        }

        /**
         * 构建 ADEngineConfig 实例
         *
         * @return ADEngineConfig
         */
        public ADEngineConfig build() {
            // build hands back the builder's own config object, so setters called on the builder
            // afterwards still change it; with reporting on, missing media makes it return null
            // instead.
            ADEngineConfig config = null;

            if (this.config.reporterEnabled) {
                if (ensureMedia()) {
                    config = this.config;
                }
            } else {
                config = this.config;
            }

            return config;
        }

        /**
         * 是否显示广告测试属性
         *
         * @param value true = 开启
         * @return builder
         */
        public Builder forTest(boolean value) {

            config.forTest = value;
            return this;
        }

        /**
         * 设置是否打印日志（仅影响 log 标签日志）
         *
         * @param enabled true = 打印日志
         * @return builder
         */
        public Builder log(boolean enabled) {

            config.logEnabled = enabled;
            // Changes LogUtil at once, like the config's own log setter, but does not call
            // notifyConfigChanged.
            LogUtil.setEnabled(enabled);
            return this;
        }

        /**
         * 设置开启更详细的日志
         *
         * @param verbose true = 开启
         * @return builder
         */
        public Builder verbose(boolean verbose) {

            config.verbose = verbose;
            LogUtil.setVerbose(verbose);
            return this;
        }

        public final void logMedia(ADEngineConfig config) {

            LogUtil.debug("TZSDK_ADEngineConfig_Builder_checkMedia",
                    String.format("AppKey = %s, AppSecret = %s, AppChannel = %s",
                            config.appKey, null == config.appSecret ? null : "******", config.appChannel),
                    true);
        }

        /**
         * 检查 Key、Secret、Channel，缺失时从 meta-data 中读取
         *
         * @return true = 三项均有效
         */
        public final boolean ensureMedia() {

            boolean result = true;

            // Meta-data is read only when at least one of the three is empty, and then only the
            // empty ones are replaced; when all three are already non-empty the check passes
            // without further tests, so a whitespace-only key passes there, while in the meta-data
            // branch the key is trimmed before the empty test.
            boolean missingAppKey = TextUtils.isEmpty(config.appKey);
            boolean missingAppSecret = TextUtils.isEmpty(config.appSecret);
            boolean missingAppChannel = TextUtils.isEmpty(config.appChannel);
            if (missingAppKey || missingAppSecret || missingAppChannel) {

                try {
                    String packageName = context.getPackageName();
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    // No meta-data at all reads as every key missing.
                    Bundle metaData = info.metaData != null ? info.metaData : Bundle.EMPTY;

                    if (missingAppKey) {
                        config.appKey = metaData.getString("TZ_APP_KEY");
                    }

                    if (missingAppSecret) {
                        config.appSecret = metaData.getString("TZ_APP_SECRET");
                    }

                    if (missingAppChannel) {
                        config.appChannel = metaData.getString("TZ_APP_CHANNEL");
                    }

                    logMedia(config);
                    // Only the key is trimmed; a secret or channel of blanks counts as present,
                    // and a meta-data entry that is absent comes back null and fails. Example: key
                    // "abc", secret " " and channel "c1" pass, while key " " fails.
                    if (null == config.appKey || config.appKey.trim().length() == 0) {
                        result = false;
                    }

                    if (null == config.appSecret || config.appSecret.length() == 0) {
                        result = false;
                    }

                    if (null == config.appChannel || config.appChannel.length() == 0) {
                        result = false;
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // A failed package lookup counts as invalid media, so build returns null when
                    // reporting is on.
                    e.printStackTrace();
                    logMedia(config);
                    result = false;
                }
            } else {
                logMedia(config);
            }

            return result;
        }

        public final boolean isReporterEnabledInMetaData() {
            boolean ret = true;

            try {
                String packageName = context.getPackageName();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                // A missing key or meta-data bundle defaults to true, and a failed package lookup
                // also leaves reporting on.
                ret = info.metaData == null || info.metaData.getBoolean("SDK_REPORTER_ENABLED", true);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    public interface ConfigChangeListener {
        /**
         * Called on every notifyConfigChanged; ADEngine implements it to forward the config to its
         * loaded modules.
         */
        void onConfigChanged();
    }
}

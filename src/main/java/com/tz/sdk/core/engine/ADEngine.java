/*
 * Process-wide engine that loads ad modules and the reporting pipeline and reports its life cycle
 * to one IADEngineState listener. start moves the state through the values in the class comment:
 * from idle or failed it settles the config, building a default one from manifest meta-data when
 * none is given, creates every class the package scan finds under com.tz.sdk.module, then starts
 * ReporterEngine if reporting is on. The engine registers itself as the config's listener so later
 * setting changes are pushed to every loaded module. Modules loaded by one start stay in the map
 * across shutdown and failed starts.
 */
package com.tz.sdk.core.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import engine.internal.core.impl.config.ADConfigError;

import engine.internal.core.impl.report.ReporterResult;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

// ====================================================================================================================
// AD 引擎

/**
 * 广告引擎
 * <p>
 * 状态值：0 = 已启动，1 = 启动失败，2 = 启动中，3 = 空闲
 */
public final class ADEngine implements ADEngineConfig.ConfigChangeListener {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * engine visible to threads that skip the lock.
     */
    public static volatile ADEngine instance = null;
    /**
     * Static and overwritten by each constructor call, so it holds the context given to the last
     * engine built.
     */
    public static Context appContext;

    /**
     * 支持的 AD 模块
     */
    public HashMap<String, IADModule> modules;

    public ADEngineConfig config;
    /**
     * Starts at 3, idle, so the first start takes the loading branch.
     */
    public int state = 3;
    public IADEngineState stateListener;

    public ADEngine(Context context) {

        appContext = context;
        modules = new HashMap<>();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 创建 ADEngine 的方法
     *
     * @param context 上下文
     * @return ADEngine
     */
    public static ADEngine getInstance(@NonNull Context context) {

        if (instance == null) {
            synchronized (ADEngine.class) {
                if (instance == null) {
                    // Only the application context is kept, so an Activity passed in is not held
                    // by the singleton.
                    instance = new ADEngine(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public synchronized ADEngineConfig getConfig() {
        return config;
    }

    public synchronized IADModule getModule(@NonNull ADSource source) {
        // A null source returns null instead of throwing; otherwise the lookup uses the source's
        // key.
        return source == null ? null : (modules.get(source.getKey()));
    }

    public synchronized int getState() {
        return state;
    }

    // ================================================================================================================
    // ConfigChangeListener

    @Override
    public void onConfigChanged() {

        // Reached only through a config whose listener start has set, and start stores that same
        // config first, so config is non-null here; this method takes no lock while iterating
        // modules.
        LogUtil.debug("TZSDK_ADEngine_onConfigChanged", "ADEngine config changed: " + config.toString(), true);
        for (IADModule module : modules.values()) {
            module.onConfigChanged(config);
        }
    }

    /**
     * 停止广告引擎
     */
    public synchronized void shutdown() {

        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine stopped", false);

        // Loaded modules and the reporter are left in place; only the state is reset, so the next
        // start runs the loading branch again and skips modules already in the map.
        state = 3;
        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine onIdle", false);
        if (null != stateListener) {
            stateListener.onIdle();
        }
    }

    /**
     * 启动广告引擎
     */
    public void start() {
        start(null, null);
    }

    /**
     * 启动广告引擎
     *
     * @param config 配置参数
     */
    public void start(ADEngineConfig config) {
        start(config, null);
    }

    /**
     * 启动广告引擎
     *
     * @param config        配置参数
     * @param stateListener 启动结果回调
     */
    public synchronized void start(ADEngineConfig config, IADEngineState stateListener) {

        // The listener is replaced on every call, even by null, so an earlier caller stops
        // receiving later events.
        this.stateListener = stateListener;

        switch (state) {

            // 已启动
            case 0:
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);
                if (null != this.stateListener) {
                    this.stateListener.onStarted();
                }
                break;

            // 空闲或启动失败
            case 3:
            case 1:
                // Because start holds the lock until state becomes 0 or 1, getState never returns
                // 2 to other threads; only a reentrant start call, such as one made from a
                // listener callback on the same thread, reaches case 2.
                state = 2;
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (null != this.stateListener) {
                    this.stateListener.onStarting();
                }

                // 检测参数
                this.config = config;
                boolean checkPassed = true;
                if (null == config) {
                    // Builder.build returns null when reporting is on and key, secret or channel
                    // cannot be found, which ends this start as failed.
                    this.config = new ADEngineConfig.Builder(appContext).build();
                    if (null != this.config) {
                        this.config.listener = this;
                    } else {
                        state = 1;
                        ADError error = new ADConfigError(30, null);
                        LogUtil.error("TZSDK_ADEngine_checkConfig", error.toString(), true);
                        LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + error.toString(), false);
                        if (null != this.stateListener) {
                            this.stateListener.onFailed(error.getCode(), error.getDescription());
                        }

                        checkPassed = false;
                    }
                } else {
                    // Registering on the caller's config lets its later setter calls reach
                    // onConfigChanged.
                    config.listener = this;
                }

                if (checkPassed) {
                    LogUtil.debug("TZSDK_ADEngine_checkConfig", "ADEngine config check passed: " + this.config, true);
                } else {
                    return;
                }

                // 初始化 ADModule
                boolean moduleInitOK = true;
                // Module classes are found by scanning the app's classes under this package
                // prefix; finding none fails the start.
                List<String> list = PackageUtil.getClassNames(appContext, "com.tz.sdk.module");

                if (list == null || list.size() == 0) {

                    state = 1;
                    LogUtil.error("TZSDK_ADEngine_initADModules", ADModuleError.MODULE_NOT_FOUND.toString(), false);
                    LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + ADModuleError.MODULE_NOT_FOUND.toString(), false);
                    if (null != stateListener) {
                        stateListener.onFailed(ADModuleError.MODULE_NOT_FOUND.getCode(), ADModuleError.MODULE_NOT_FOUND.getMessage());
                    }

                    return;
                }

                // If every class found is already loaded, the loop changes nothing and the start
                // goes on as successful.
                ADModuleError moduleError = ADModuleError.MODULE_INIT_FAILED;
                for (String className : list) {

                    // Skipping loaded classes lets a retry after a failure initialise only the
                    // rest; map keys are class names.
                    if (modules.containsKey(className)) {
                        continue;
                    }

                    // Each class starts as failed, so an earlier module's MODULE_OK is not reported
                    // for a later class that fails.
                    moduleError = ADModuleError.MODULE_INIT_FAILED.name(className);

                    try {
                        Class clazz = Class.forName(className);
                        Constructor con = clazz.getDeclaredConstructor();
                        // setAccessible lets a private no-argument constructor be used; a class
                        // without one throws NoSuchMethodException and fails the start.
                        con.setAccessible(true);
                        Object obj = con.newInstance();
                        if (obj != null && obj instanceof IADModule) {
                            IADModule module = (IADModule) obj;
                            moduleError = module.init(appContext, this.config);
                            // The first module that does not return MODULE_OK stops the loop;
                            // modules before it stay registered and the failed one is not kept.
                            if (moduleError != ADModuleError.MODULE_OK) {
                                moduleInitOK = false;
                                break;
                            } else {
                                modules.put(className, module);
                            }
                        } else {
                            // A class under the prefix that is not an IADModule also fails the
                            // whole start, with moduleError still MODULE_INIT_FAILED for that
                            // class.
                            moduleInitOK = false;
                            break;
                        }

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        moduleInitOK = false;
                        break;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        moduleInitOK = false;
                        break;
                    } catch (InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                        e.printStackTrace();
                        moduleInitOK = false;
                        break;
                    }
                }

                if (!moduleInitOK) {
                    state = 1;
                    LogUtil.error("TZSDK_ADEngine_initADModules", moduleError.toString(), false);
                    LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + moduleError.toString(), false);
                    if (null != stateListener) {
                        stateListener.onFailed(moduleError.getCode(), moduleError.getMessage());
                    }

                    return;
                }

                // 启动数据上报
                if (this.config.reporterEnabled) {

                    MediaBase mediaBase = new MediaBase(this.config.context);
                    mediaBase.setTzKey(this.config.appKey);
                    mediaBase.setTzSecret(this.config.appSecret);
                    mediaBase.setChannel(this.config.appChannel);
                    LogUtil.debug("TZSDK_ADEngineConfig_getMedia", mediaBase.toString(), true);
                    DeviceBase deviceBase = new DeviceBase(appContext, this.config.getUuid());
                    ReporterResult result = ReporterEngine.start(appContext, mediaBase, deviceBase, this.config.isForTest());

                    if (result != ReporterResult.REPORTER_OK) {
                        state = 1;
                        LogUtil.error("TZSDK_ADEngine_initADModules", result.toString(), false);
                        LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + result.toString(), false);
                        if (null != stateListener) {
                            stateListener.onFailed(result.code, result.message);
                        }

                        return;
                    }
                }

                state = 0;
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);

                if (null != this.stateListener) {
                    this.stateListener.onStarted();
                }
                break;

            // 启动中
            case 2:
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (null != this.stateListener) {
                    this.stateListener.onStarting();
                }
                break;
        }
    }

    /**
     * 启动广告引擎
     *
     * @param stateListener 启动结果回调
     */
    public void start(IADEngineState stateListener) {
        start(null, stateListener);
    }
}

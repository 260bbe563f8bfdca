/*
 * Wires the host into the mini-app runtime from one EPConfig. It hands out a HostEssentialDepend
 * for core needs and an OptionDepend holding the ad and sync-data providers. init copies launch
 * settings into LaunchConfig.INSTANCE and then calls AppLogManager.init. Only in the main process
 * does it register a process lifecycle callback, and it finally calls HostManager.inst().init().
 * isDebug mirrors the config.
 */
package app.host.bridge.init;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.miniapphost.IAppbrandInitializer;

import d.appbrand.essential.EssentialDepend;
import host.core.dependency.HostManager;
import d.appbrand.option.OptionDepend;
import d.appbrand.process.lifecycle.ProcessLifecycle;
import d.appbrand.process.lifecycle.ProcessLifecycleListener;
import app.empower.bridge.AdDependImpl;
import app.empower.bridge.AppLogManager;
import app.empower.bridge.EmpowerLogger;
import app.empower.bridge.HostEssentialDepend;
import app.empower.bridge.LaunchConfig;

public class AppbrandInitializer implements IAppbrandInitializer {

    public EPConfig config;
    public AppbrandInitializer(EPConfig config) {
        this.config = config;
    }

    /**
     * 创建底层依赖
     */
    @NonNull
    @Override
    public EssentialDepend createEssentialDepend() {
        //capability 初始化 -- 初始化依赖信息
        EmpowerLogger.debug("tma_empower_game","createEssentialDepend");
        return new HostEssentialDepend(config);
    }

    /**
     * 功能依赖信息
     */
    @Nullable
    @Override
    public OptionDepend createOptionDepend() {
        OptionDepend depend = new OptionDepend();
        // Both providers receive the same config reference as this initializer.
        depend.add(new AdDependImpl(config));
        depend.add(new HostSyncDataProvider(config));
        return depend;
    }

    @Override
    public void init(Application application, final String processName, boolean isMainProcess) {
        // The bridge classes read the config through LaunchConfig and AppLogManager.
        LaunchConfig launch = LaunchConfig.INSTANCE;
        // The application is stored before AppLogManager.init, which may pass it to class a.
        // Bridge classes such as AppContextProvider and the toasts read it later.
        launch.application = application;
        launch.protocol = config.getProtocol();
        launch.scene = config.getScene();
        launch.imageWidth = config.getImageWidth();
        launch.imageHeight = config.getImageHeight();
        launch.expressWidth = config.getExpressWidth();
        launch.expressHeight = config.getExpressHeight();
        // One debug flag drives two toasts: enabled gates the per-event toast in AppLogManager,
        // and closeable gates the login toast in AppLogBridge.
        launch.enabled = launch.closeable = config.isDebug();
        AppLogManager.init(config);
        if (isMainProcess) {
            // 监听一次进程切换后即注销
            ProcessLifecycle.register(new ProcessLifecycleListener.Callback() {
                @Override
                public void onForeground(ProcessLifecycle.State state) {

                }

                @Override
                public void onBackground(ProcessLifecycle.State state) {
                    ProcessLifecycle.unregister(this);
                }
            });
        }
        HostManager.inst().init();
    }

    @Override
    public boolean isDebug() {
        return config.isDebug();
    }
}
